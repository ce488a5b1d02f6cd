/*
 * A settings row that also carries a task color key, made through a chainable builder. The
 * abstract builder is generic over both the item and its own type, so setters inherited from the
 * base builder return the concrete builder. The private implementation supplies self and build,
 * and the constructor copies the color out of it. Equality and hashing extend the base class's
 * with the color.
 */
package app.colororder;

import app.settings.SettingItemData;
import app.task.SortKey;

public class ColorOrderItem extends SettingItemData {
    private SortKey color;

    /**
     * C is the item being built and B the builder each setter returns, which lets calls like
     * type(...).setColor(...) chain without casts.
     */
    public static abstract class ColorOrderItemBuilder<C extends ColorOrderItem, B extends ColorOrderItemBuilder<C, B>> extends SettingItemDataBuilder<C, B> {
        private SortKey color;

        @Override
        public abstract C build();

        @Override
        protected abstract B self();

        public B setColor(SortKey color) {
            this.color = color;
            return self();
        }

        @Override
        public String toString() {
            return "ColorOrderItemData.ColorOrderItemDataBuilder(super=" + super.toString() + ", color=" + this.color + ")";
        }
    }

    private static final class ColorOrderItemBuilderImpl extends ColorOrderItemBuilder<ColorOrderItem, ColorOrderItemBuilderImpl> {
        private ColorOrderItemBuilderImpl() {
        }

        @Override
        protected ColorOrderItemBuilderImpl self() {
            return this;
        }

        @Override
        public ColorOrderItem build() {
            return new ColorOrderItem(this);
        }
    }

    public static ColorOrderItemBuilder<?, ?> builder() {
        return new ColorOrderItemBuilderImpl();
    }

    public SortKey getColor() {
        return this.color;
    }

    protected ColorOrderItem(ColorOrderItemBuilder<?, ?> b) {
        super(b);
        this.color = b.color;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof ColorOrderItem;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ColorOrderItem)) {
            return false;
        }
        ColorOrderItem other = (ColorOrderItem) o;
        if (!other.canEqual(this) || !super.equals(o)) {
            return false;
        }
        SortKey this$color = getColor();
        SortKey other$color = other.getColor();
        if (this$color == null) {
            if (other$color != null) {
                return false;
            }
        } else if (!this$color.equals(other$color)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the base hash with the color's, using 43 for a missing color: a base hash of 10
        // and no color gives 10 * 59 + 43 = 633.
        int result = super.hashCode();
        SortKey $color = getColor();
        return (result * 59) + ($color == null ? 43 : $color.hashCode());
    }

    @Override
    public String toString() {
        return "ColorOrderItemData(color=" + getColor() + ")";
    }
}
