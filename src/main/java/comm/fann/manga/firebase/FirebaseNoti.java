/*
 * Subclasses FirebaseMessagingService so that Firebase Cloud Messaging delivers incoming remote
 * messages to this service.
 */
package comm.fann.manga.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseNoti extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
