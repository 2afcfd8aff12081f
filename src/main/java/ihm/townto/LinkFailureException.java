package ihm.townto;

/**
 * <p>Exception thrown when an incoherent link is to be created in a graph.</p>
 * 
 */
public class LinkFailureException extends java.lang.Exception {

    /**
     * Creates a new instance of LinkFailureException without detail message.
     */
    public LinkFailureException() {
    }

    /**
     * Constructs an instance of LinkFailureException with the specified detail message.
     * @param msg the detail message.
     */
    public LinkFailureException(String msg) {
        super(msg);
    }

    /**
     * The cause is kept, so getCause() returns it alongside the message.
     */
    public LinkFailureException(String msg, Throwable e) {
        super(msg, e);
    }

    /**
     * Throwable uses the cause's toString() as the detail message here.
     */
    public LinkFailureException(Throwable e) {
        super(e);
    }
}
