package omid.adsession;

public enum CreativeType {
    DEFINED_BY_JAVASCRIPT
}
