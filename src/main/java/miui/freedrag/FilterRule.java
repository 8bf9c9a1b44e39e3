/*
 * Describes a parcelable rule that matches a view by its activity name and view class, for lists
 * sent over Binder. A rule is built either from a Parcel or from three strings. check resolves
 * viewClass lazily with the view's own class loader and caches the Class in viewClassT, which is
 * never parcelled. An empty activityClass or viewClass matches anything.
 */
package miui.freedrag;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class FilterRule implements Parcelable {
    public static final Creator<FilterRule> CREATOR = new Creator<FilterRule>() {
        @Override // android.os.Parcelable.Creator
        public FilterRule createFromParcel(Parcel parcel) {
            return new FilterRule(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public FilterRule[] newArray(int i) {
            return new FilterRule[i];
        }
    };
    private final String activityClass;
    private final String packageName;
    private final String viewClass;
    private transient Class<?> viewClassT = null;

    /**
     * Reads the three strings in the same order writeToParcel writes them; changing one order
     * without the other swaps the fields.
     */
    public FilterRule(Parcel parcel) {
        this.packageName = parcel.readString();
        this.activityClass = parcel.readString();
        this.viewClass = parcel.readString();
    }

    public FilterRule(String packageName, String activityClass, String viewClass) {
        this.packageName = packageName;
        this.activityClass = activityClass;
        this.viewClass = viewClass;
    }

    /**
     * Loads the class without running its static initializers. A failed lookup is swallowed and
     * leaves viewClassT null, so the next check tries again.
     */
    private void loadViewClass(ClassLoader classLoader) {
        if (!this.viewClass.isEmpty() && this.viewClassT == null) {
            try {
                this.viewClassT = Class.forName(this.viewClass, false, classLoader);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Example: a rule with an empty activityClass and viewClass "android.widget.ImageView" matches
     * an ImageView in any activity. If that class cannot be loaded, the rule matches no view.
     */
    public boolean check(View view, String activityName, String packageName) {
        loadViewClass(view.getClass().getClassLoader());
        return (this.activityClass.isEmpty() || this.activityClass.equals(activityName)) && (this.viewClass.isEmpty() || !(this.viewClassT == null || !this.viewClassT.isInstance(view)));
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getPackageName() {
        return this.packageName;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.packageName);
        parcel.writeString(this.activityClass);
        parcel.writeString(this.viewClass);
    }

    @Override
    public String toString() {
        return "FilterRule{packageName='" + this.packageName + "', activityClass='" + this.activityClass + "', viewClass='" + this.viewClass + "', viewClassT=" + this.viewClassT + '}';
    }
}
