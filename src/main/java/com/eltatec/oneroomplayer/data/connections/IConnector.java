package com.eltatec.oneroomplayer.data.connections;

import com.eltatec.oneroomplayer.CameraItem;
import com.eltatec.oneroomplayer.data.models.UserDetails;

/**
 * The calls the app makes to the venue's video service. Results come back on the main thread:
 * a ServerResponse posted on the default EventBus, or a picture handed to a CameraItem.
 */
public interface IConnector {

    void loginUser(UserDetails pUser);

    void getVenuePicture(String pUrl);

    void getOfferPicture(String pUrl);

    void getNailPicture(String pUrl, int pIdx, CameraItem pItem);

    /**
     * Drops the requests still pending, so their results never arrive.
     */
    void clearQueue();
}
