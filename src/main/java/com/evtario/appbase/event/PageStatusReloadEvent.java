package com.evtario.appbase.event;

/** Posted when the reload button of a PageNullOrErrorView without its own listener is tapped. */
public class PageStatusReloadEvent {
}
