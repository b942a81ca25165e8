package ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain;

import java.util.List;

/**
 * List of items sent to the subscribers of a list subject.
 */
public class Response<T> {

    private final List<T> list;

    /**
     * Keeps the given list itself, so later changes to it show through getList().
     */
    public Response(List<T> list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }
}
