package com.tx.txscbz.share;

/**
 * Share targets that BaseShareActivity sends through shareTo.
 */
public enum SHARE_MEDIA {
    /**
     * Compare these by identity. Reordering the constants changes ordinal(), so anything stored
     * should use name().
     */
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}
