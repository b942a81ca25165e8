/*
 * Holds one evaluation message as stored data: a label, a heading and a body text, with plain
 * getters and setters, and extends DbObject for storage.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.evaluation.domain;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain.DbObject;

/**
 * Motivation message of an evaluated block; its label (F1, F2, ...) selects the dialog shown.
 */
public class EvaluationMessage extends DbObject {

    private String label;
    private String heading;
    private String body;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
