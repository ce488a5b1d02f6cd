/*
 * Abstract binding for a calendar layout that holds the calendar view, the card around it and the
 * root as public final fields. It keeps a ThemeResources object in mViewModel for a subclass's
 * binding pass to read.
 */
package app.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.FontManager;
import app.common.ThemeResources;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public abstract class CalendarBindingBase extends androidx.databinding.ViewDataBinding {
    public final MaterialCalendarView calendarView;
    public final CardView cardView;
    public final ConstraintLayout mboundRoot;
    protected ThemeResources mViewModel;

    /**
     * The view arguments must come in the order the subclass casts them out of its bindings array,
     * or a field would point at the wrong view.
     */
    protected CalendarBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialCalendarView calendarView
        , CardView cardView
        , ConstraintLayout mboundRoot
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendarView = calendarView;
        this.cardView = cardView;
        this.mboundRoot = mboundRoot;
    }
    public abstract void setPresenter(FontManager Presenter);
    public abstract void setViewModel(ThemeResources ViewModel);
}
