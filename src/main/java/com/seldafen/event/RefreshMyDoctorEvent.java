package com.seldafen.event;

/** The signed-in patient's doctors (friends and applications) changed. */
public class RefreshMyDoctorEvent {
}
