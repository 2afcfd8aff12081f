package ihm.townto;

/**
 * Interface for listener of an event thrown by EventHandler. Such a listener has to be registered
 * before being notified of generated events by EventHandler.
 *
 */
public interface EventListener {

    /**
     * One of the pretend-listener-wannabes will be notified thanks to this method.
     * @param eventCode the code of the event that occured
     * @param eventContent the content associated with this event
     */
    public void notifyEvent(int eventCode, String eventContent);

}
