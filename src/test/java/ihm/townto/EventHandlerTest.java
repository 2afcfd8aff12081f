/*
 * Registers two listeners with the static EventHandler and checks that each notifyEvent call
 * reaches the listeners in registration order before the next event is delivered.
 */
package ihm.townto;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventHandlerTest {

    @Test
    public void lesAbonnesRecoiventChaqueEvenementDansLOrdre() {
        // Collects "listener code content" strings, so a single assertion checks both order and
        // payload.
        final List recu = new ArrayList();
        EventHandler.register(new EventListener() {
            public void notifyEvent(int eventCode, String eventContent) {
                recu.add("premier " + eventCode + " " + eventContent);
            }
        });
        EventHandler.register(new EventListener() {
            public void notifyEvent(int eventCode, String eventContent) {
                recu.add("second " + eventCode + " " + eventContent);
            }
        });
        EventHandler.notifyEvent(EventHandler.NEW_CAPTURE, "capture");
        EventHandler.notifyEvent(EventHandler.NEW_SYNONYM_OR_HOMONYM, "synonyme");
        // The expected string also fixes the codes: 5001 for NEW_CAPTURE and 5000 for
        // NEW_SYNONYM_OR_HOMONYM.
        assertEquals("[premier 5001 capture, second 5001 capture, premier 5000 synonyme, second 5000 synonyme]", recu.toString());
    }
}
