package omid.adsession;

public enum ImpressionType {
    DEFINED_BY_JAVASCRIPT
}
