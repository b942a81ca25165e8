package ec.mobil.wortundbildverlag.de.ernahrungscoach.base.domain;

/**
 * Body of a server response that also carries the time of the response,
 * read from its Date header (see {@code DateCallback}).
 */
public class DateResponse {

    /**
     * Set after parsing, not from the body; it stays 0 until set.
     */
    private long responseTime;

    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }
}
