package com.example.hellotaobao.sign;

/**
 * One day of the seven-day sign-in: signed is 1 when signed and -1 when not, kind is 1 for an
 * ordinary day and 6 for the seventh, label is drawn under the day.
 */
public class SigninBean {
    private int signed;
    private int kind;
    private String label;

    public SigninBean(int signed, int kind, String label) {
        this.signed = signed;
        this.kind = kind;
        this.label = label;
    }

    int getSigned() {
        return signed;
    }

    int getKind() {
        return kind;
    }

    String getLabel() {
        return label;
    }
}
