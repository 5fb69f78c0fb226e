/*
 * Bean for the disclaimer data that DisclamerInfoSource requests: a show flag, a title, a body and
 * accept text. It is Serializable so it can be put into a Bundle or an Intent.
 */
package com.health.patient.taborder2.disclamer;

import java.io.Serializable;

public class DisclaimerInfo implements Serializable {

    /**
     * A fixed id lets Java serialization still read instances after compatible field changes.
     */
    private static final long serialVersionUID = 8261889934224293157L;

    /**
     * Starts at -1, not Java's default 0, until setShowDisclaimer is called.
     */
    private int showDisclaimer = -1;

    private String disclaimerTitle;

    private String disclaimerContent;

    private String acceptDisclaimer;

    public int getShowDisclaimer() {
        return showDisclaimer;
    }

    public void setShowDisclaimer(int showDisclaimer) {
        this.showDisclaimer = showDisclaimer;
    }

    public String getDisclaimerTitle() {
        return disclaimerTitle;
    }

    public void setDisclaimerTitle(String disclaimerTitle) {
        this.disclaimerTitle = disclaimerTitle;
    }

    public String getDisclaimerContent() {
        return disclaimerContent;
    }

    public void setDisclaimerContent(String disclaimerContent) {
        this.disclaimerContent = disclaimerContent;
    }

    public String getAcceptDisclaimer() {
        return acceptDisclaimer;
    }

    public void setAcceptDisclaimer(String acceptDisclaimer) {
        this.acceptDisclaimer = acceptDisclaimer;
    }
}
