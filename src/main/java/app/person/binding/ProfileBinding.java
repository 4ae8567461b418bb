/*
 * Holds the views of a profile screen as final fields: a logout button, a Fresco avatar view, a
 * header layout, three list views, a content layout, a divider, a title view and five text views.
 * The class declares no inflate or binding logic, so a subclass must locate the views and pass
 * them to the constructor.
 */
package app.person.binding;

import android.view.View;

public abstract class ProfileBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.Button logoutButton;
    public final com.facebook.drawee.view.SimpleDraweeView avatarImage;
    public final android.widget.LinearLayout headerLayout;
    public final android.widget.ListView firstList;
    public final android.widget.ListView secondList;
    public final android.widget.ListView thirdList;
    public final android.widget.RelativeLayout contentLayout;
    /**
     * divider is typed as a plain View, so only View methods are available on it without a cast.
     */
    public final android.view.View divider;
    public final com.briritor.libperson.widget.TitleView titleView;
    public final android.widget.TextView nameText;
    public final android.widget.TextView emailText;
    public final android.widget.TextView phoneText;
    public final android.widget.TextView levelText;
    public final android.widget.TextView tipText;


    /**
     * Arguments are stored as given, in field order, and none are checked for null.
     */
    protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button logoutButton
        , com.facebook.drawee.view.SimpleDraweeView avatarImage
        , android.widget.LinearLayout headerLayout
        , android.widget.ListView firstList
        , android.widget.ListView secondList
        , android.widget.ListView thirdList
        , android.widget.RelativeLayout contentLayout
        , android.view.View divider
        , com.briritor.libperson.widget.TitleView titleView
        , android.widget.TextView nameText
        , android.widget.TextView emailText
        , android.widget.TextView phoneText
        , android.widget.TextView levelText
        , android.widget.TextView tipText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.logoutButton = logoutButton;
            this.avatarImage = avatarImage;
            this.headerLayout = headerLayout;
            this.firstList = firstList;
            this.secondList = secondList;
            this.thirdList = thirdList;
            this.contentLayout = contentLayout;
            this.divider = divider;
            this.titleView = titleView;
            this.nameText = nameText;
            this.emailText = emailText;
            this.phoneText = phoneText;
            this.levelText = levelText;
            this.tipText = tipText;
    }

}
