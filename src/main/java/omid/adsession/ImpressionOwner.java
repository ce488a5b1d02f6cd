package omid.adsession;

/**
 * Who reports the impression.
 */
public enum ImpressionOwner {
    NONE, NATIVE, JAVASCRIPT
}
