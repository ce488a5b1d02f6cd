// Stand-in for the unserved MoPub native ads library (as shipped with ADX): no network, no real
// ads. The layout and container ids a media native ad is bound into.
package com.mopub.nativeads;

public class ADXViewBinder {

    final int layoutId;
    final int mediaViewContainerId;
    final int adIconViewContainerId;
    final int titleId;
    final int textId;
    final int adChoiceContainerId;
    final int callToActionId;

    private ADXViewBinder(Builder builder) {
        this.layoutId = builder.layoutId;
        this.mediaViewContainerId = builder.mediaViewContainerId;
        this.adIconViewContainerId = builder.adIconViewContainerId;
        this.titleId = builder.titleId;
        this.textId = builder.textId;
        this.adChoiceContainerId = builder.adChoiceContainerId;
        this.callToActionId = builder.callToActionId;
    }

    public static class Builder {

        private final int layoutId;
        private int mediaViewContainerId;
        private int adIconViewContainerId;
        private int titleId;
        private int textId;
        private int adChoiceContainerId;
        private int callToActionId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder mediaViewContainerId(int id) {
            this.mediaViewContainerId = id;
            return this;
        }

        public Builder adIconViewContainerId(int id) {
            this.adIconViewContainerId = id;
            return this;
        }

        public Builder titleId(int id) {
            this.titleId = id;
            return this;
        }

        public Builder textId(int id) {
            this.textId = id;
            return this;
        }

        public Builder adChoiceContainerId(int id) {
            this.adChoiceContainerId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            this.callToActionId = id;
            return this;
        }

        public ADXViewBinder build() {
            return new ADXViewBinder(this);
        }
    }
}
