/*
 * Deletion reasons, each carrying Hebrew display text. fromString matches that text
 * case-insensitively and throws IllegalArgumentException when no reason matches, including for
 * null, since equalsIgnoreCase(null) is false.
 */
package com.talviren.common.model;

public enum DeleteType {

    NO_LONGER_USING_APP ("אין לי שימוש באפליקציה יותר"),
    UNSATISFIED_WITH_SERVICE("אני לא מרוצה מהשירות"),
    FOUND_BETTER_ALTERNATIVE("מצאתי אלטרנטיבה טובה יותר"),
    DIFFICULT_TO_USE_APP("קשה לתפעל את האפליקציה"),
    PRICES_ARE_HIGH("מחירי החניות גבוהים מדי"),
    SECURITY_CONCERNS("דאגות אבטחה"),
    OTHER("אחר");

    private String name;

    DeleteType(String name) {
        this.name = name;
    }

    /**
     * Changes the text on the shared enum constant itself, so every user of the constant and every
     * later fromString lookup sees the new text.
     */
    public DeleteType overrideName(String otherName)
    {
        name = otherName;
        return this;
    }

    public static DeleteType fromString(String text) {
        for (DeleteType type : DeleteType.values()) {
            if (type.name.equalsIgnoreCase(text)) {
                return type;
            }
        }
        throw new IllegalArgumentException("No enum constant with text " + text);
    }

}
