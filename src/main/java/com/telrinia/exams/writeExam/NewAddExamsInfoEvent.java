/*
 * Carries one ExamsInfo through EventBus when a new exam item is posted.
 */
package com.telrinia.exams.writeExam;

public class NewAddExamsInfoEvent {
    private final ExamsInfo examsInfo;

    public NewAddExamsInfoEvent(ExamsInfo examsInfo) {
        this.examsInfo = examsInfo;
    }

    public ExamsInfo getExamsInfo() {
        return examsInfo;
    }
}
