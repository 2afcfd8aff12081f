package ihm.townto;

import java.util.Vector;

/**
 * Class for notifying events. When an event occurs, the only component that has to know about it
 * calls the public method notifyEvent of this class. Then all the components that have listened the
 * event are notified. Those latter have to register thanks to the public method register. For now,
 * as listeners have no other parameter, one has to precise in the second one the kind of event in order
 * to let the listener only consider related events.
 * 
 */
public class EventHandler {

    /**
     * Vector that contains all listeners.
     */
    private static Vector listeners = new Vector();

    /**
     * Hardcoded code for a clic on a term.
     */
    public final static int TERM_CHOSEN = 1000;

    /**
     * Hardcoded code for a new synonym or homonym found in the dictionary.
     */
    public final static int NEW_SYNONYM_OR_HOMONYM = 5000;

    /**
     * Hardcoded code for a new capture proposition found in the dictionary.
     */
    public final static int NEW_CAPTURE = 5001;

    /**
     * "Registers" the given listener into the system. For now, the listener has to handle all kinds
     * of event, even if this one only is interested by only one.
     * @param listener the listener to add into the system
     */
    public static void register(EventListener listener) {
        // The list is static, so every listener in the program shares it. Nothing removes a
        // listener, and one registered twice is notified twice.
        listeners.add(listener);
    }

    /**
     * Notifies all the listeners that a given event occured.
     * @param eventCode the code associated with the event, thanks to which the listener is able to
     * know what kind of event occured
     * @param eventContent a content for the event : at your own risk
     */
    public static void notifyEvent(int eventCode, String eventContent) {
        // Every listener gets every event code, in registration order, and must filter on
        // eventCode itself. If one listener throws, the later ones are not notified.
        for (int i = 0; i < listeners.size(); i++) {
            ((EventListener)listeners.elementAt(i)).notifyEvent(eventCode, eventContent);
        }
    }

}
