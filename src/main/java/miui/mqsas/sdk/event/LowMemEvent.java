/*
 * Collects fifteen named groups of per-process memory figures for a low-memory event and packs
 * them into an Android Parcel as a Parcelable. Each group is a MemOom holding a name, two totals
 * and a list of ProcessMemItem entries, each with pss, swapPss and a process name. The usual flow
 * is to build with the no-argument constructor, fill each group's items and totals, and call
 * sortAndSub to keep the five largest entries per group. The event is then written to a Parcel,
 * and the receiving side rebuilds it through CREATOR. At every level the read and write methods
 * must visit fields in the same order.
 */
package miui.mqsas.sdk.event;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LowMemEvent implements Parcelable {
    /**
     * Rebuilds the event from a Parcel, reading the fifteen groups in exactly the order
     * writeToParcel wrote them. The reader never checks a group's name, so swapping any two lines
     * would silently put one group's data into another field.
     */
    protected LowMemEvent(Parcel in) {
        // writeParcelable stores the class name, so readParcelable needs a class loader that can
        // resolve MemOom; a field written as null comes back as null.
        this.nativeMemOom = in.readParcelable(MemOom.class.getClassLoader());
        this.systemMemOom = in.readParcelable(MemOom.class.getClassLoader());
        this.persistentMemOom = in.readParcelable(MemOom.class.getClassLoader());
        this.persistentServiceMemOom = in.readParcelable(MemOom.class.getClassLoader());
        this.foregroundMemOom = in.readParcelable(MemOom.class.getClassLoader());
        this.visibleMemOom = in.readParcelable(MemOom.class.getClassLoader());
        this.perceptibleMemOom = in.readParcelable(MemOom.class.getClassLoader());
        this.perceptibleLowMemOom = in.readParcelable(MemOom.class.getClassLoader());
        this.heavyWeightMemOom = in.readParcelable(MemOom.class.getClassLoader());

        this.backupMemOom = in.readParcelable(MemOom.class.getClassLoader());
        this.aServicesMemOom = in.readParcelable(MemOom.class.getClassLoader());
        this.homeMemOom = in.readParcelable(MemOom.class.getClassLoader());
        this.previousMemOom = in.readParcelable(MemOom.class.getClassLoader());
        this.bServicesMemOom = in.readParcelable(MemOom.class.getClassLoader());
        this.cachedMemOom = in.readParcelable(MemOom.class.getClassLoader());
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gives every group an empty item list, zero totals and its own field name as the group name,
     * so toString output and the parcel show which group is which.
     */
    public LowMemEvent(){
        nativeMemOom = new MemOom("nativeMemOom");
        systemMemOom = new MemOom("systemMemOom");
        persistentMemOom = new MemOom("persistentMemOom");
        persistentServiceMemOom = new MemOom("persistentServiceMemOom");
        foregroundMemOom = new MemOom("foregroundMemOom");
        visibleMemOom = new MemOom("visibleMemOom");
        perceptibleMemOom = new MemOom("perceptibleMemOom");
        perceptibleLowMemOom = new MemOom("perceptibleLowMemOom");
        heavyWeightMemOom = new MemOom("heavyWeightMemOom");
        backupMemOom = new MemOom("backupMemOom");
        aServicesMemOom = new MemOom("aServicesMemOom");
        homeMemOom = new MemOom("homeMemOom");
        previousMemOom = new MemOom("previousMemOom");
        bServicesMemOom = new MemOom("bServicesMemOom");
        cachedMemOom = new MemOom("cachedMemOom");

    }
    /**
     * Sorting has to come before trimming: subItems keeps the first five entries, so only after
     * sort are those the five with the largest pss. For example, a group with pss values 3, 9, 1,
     * 7, 5, 8, 2 becomes 9, 8, 7, 5, 3, dropping 2 and 1. Group totals are not touched, so they
     * still cover the dropped processes. A group field set to null makes this throw
     * NullPointerException.
     */
    public void sortAndSub(){
         nativeMemOom.sort();
         systemMemOom.sort();
         persistentMemOom.sort();
         persistentServiceMemOom.sort();
         foregroundMemOom.sort();
         visibleMemOom.sort();
         perceptibleMemOom.sort();
         perceptibleLowMemOom.sort();
         heavyWeightMemOom.sort();
         backupMemOom.sort();
         aServicesMemOom.sort();
         homeMemOom.sort();
         previousMemOom.sort();
         bServicesMemOom.sort();
         cachedMemOom.sort();

         nativeMemOom.subItems();
         systemMemOom.subItems();
         persistentMemOom.subItems();
         persistentServiceMemOom.subItems();
         foregroundMemOom.subItems();
         visibleMemOom.subItems();
         perceptibleMemOom.subItems();
         perceptibleLowMemOom.subItems();
         heavyWeightMemOom.subItems();
         backupMemOom.subItems();
         aServicesMemOom.subItems();
         homeMemOom.subItems();
         previousMemOom.subItems();
         bServicesMemOom.subItems();
         cachedMemOom.subItems();
    }
    /**
     * Public and mutable; callers fill these groups directly, and each one must be non-null when
     * sortAndSub runs.
     */
    public MemOom nativeMemOom;
    public MemOom systemMemOom;
    public MemOom persistentMemOom;
    public MemOom persistentServiceMemOom;
    public MemOom foregroundMemOom;
    public MemOom visibleMemOom;
    public MemOom perceptibleMemOom;
    public MemOom perceptibleLowMemOom;
    public MemOom heavyWeightMemOom;

    public MemOom backupMemOom;
    public MemOom aServicesMemOom;
    public MemOom homeMemOom;
    public MemOom previousMemOom;
    public MemOom bServicesMemOom;
    public MemOom cachedMemOom;

    @Override
    public String toString() {
        return "LowMemEvent{" + "nativeMemOom=" + nativeMemOom + ", systemMemOom=" + systemMemOom
                + ", persistentMemOom=" + persistentMemOom + ", persistentServiceMemOom="
                + persistentServiceMemOom + ", foregroundMemOom=" + foregroundMemOom
                + ", visibleMemOom=" + visibleMemOom + ", perceptibleMemOom=" + perceptibleMemOom
                + ", perceptibleLowMemOom=" + perceptibleLowMemOom + ", heavyWeightMemOom="
                + heavyWeightMemOom + ", backupMemOom=" + backupMemOom + ", aServicesMemOom="
                + aServicesMemOom + ", homeMemOom=" + homeMemOom + ", previousMemOom="
                + previousMemOom + ", bServicesMemOom=" + bServicesMemOom + ", cachedMemOom="
                + cachedMemOom + '}';
    }

    /**
     * Writes the fifteen groups in the fixed order the Parcel constructor reads them; each group
     * then writes its own name, totals and item list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.nativeMemOom, flags);
        dest.writeParcelable(this.systemMemOom, flags);
        dest.writeParcelable(this.persistentMemOom, flags);
        dest.writeParcelable(this.persistentServiceMemOom, flags);
        dest.writeParcelable(this.foregroundMemOom, flags);
        dest.writeParcelable(this.visibleMemOom, flags);
        dest.writeParcelable(this.perceptibleMemOom, flags);
        dest.writeParcelable(this.perceptibleLowMemOom, flags);
        dest.writeParcelable(this.heavyWeightMemOom, flags);

        dest.writeParcelable(this.backupMemOom, flags);
        dest.writeParcelable(this.aServicesMemOom, flags);
        dest.writeParcelable(this.homeMemOom, flags);
        dest.writeParcelable(this.previousMemOom, flags);
        dest.writeParcelable(this.bServicesMemOom, flags);
        dest.writeParcelable(this.cachedMemOom, flags);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild a LowMemEvent from a Parcel.
     */
    public static final Creator<LowMemEvent> CREATOR = (new Creator<LowMemEvent>() {
        @Override
        public LowMemEvent createFromParcel(Parcel source) {
            return new LowMemEvent(source);
        }

        @Override
        public LowMemEvent[] newArray(int size) {
            return new LowMemEvent[size];
        }
    });

    /**
     * One process's memory figures within a group: pss is the value sort orders by, swapPss is
     * carried alongside, and name labels the process.
     */
    public static class ProcessMemItem implements Parcelable {
        public long pss;
        public long swapPss;

        public String name;

        /**
         * Leaves pss and swapPss at zero and sets name to an empty string rather than null.
         */
        public ProcessMemItem(){
            this.name = "";
        }
        public ProcessMemItem(long pss,long swapPss, String name){
            this.pss = pss;
            this.swapPss = swapPss;
            this.name = name;
        }

        /**
         * Reads the two longs and then the name, the same order writeToParcel uses.
         */
        ProcessMemItem(Parcel in) {
            this.pss = in.readLong();
            this.swapPss = in.readLong();
            this.name = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.pss);
            dest.writeLong(this.swapPss);
            dest.writeString(this.name);
        }

        @Override
        public String toString() {
            return "ProcessMemItem{" + "pss=" + pss + ", swapPss=" + swapPss + ", name='" + name
                    + '\'' + '}';
        }

        /**
         * Used by MemOom through readTypedList to build each item of a group.
         */
        public static final Creator<miui.mqsas.sdk.event.LowMemEvent.ProcessMemItem> CREATOR =
                (new Creator<ProcessMemItem>() {
                    @Override
                    public ProcessMemItem createFromParcel(Parcel source) {
                        return new ProcessMemItem(source);
                    }

                    @Override
                    public ProcessMemItem[] newArray(int size) {
                        return new ProcessMemItem[size];
                    }
                });
    }

    /**
     * A named group of processes; totalPss and totalSwapPss are set by the caller and no method
     * here derives them from items.
     */
    public static class MemOom implements Parcelable {
        public String name;
        public long totalPss;
        public long totalSwapPss;
        /**
         * Starts as an ArrayList; once subItems trims it, it becomes a view over the first five
         * entries of that list.
         */
        public List<ProcessMemItem> items;

        /**
         * Reads name and totals, then fills a fresh ArrayList with the typed list writeToParcel
         * wrote, decoding each entry through ProcessMemItem.CREATOR.
         */
        MemOom(Parcel in) {
            this.name = in.readString();
            this.totalPss = in.readLong();
            this.totalSwapPss = in.readLong();

            this.items = new ArrayList<>();
            in.readTypedList(this.items, miui.mqsas.sdk.event.LowMemEvent.ProcessMemItem.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The only constructor callers outside the package can use; the group starts with zero
         * totals and no items.
         */
        public MemOom(String name){
            this.name = name;
            items = new ArrayList<>();
        }
        // Orders items by pss, largest first.
        public void sort(){
            Collections.sort(items, new Comparator<ProcessMemItem>(){
                @Override
                public int compare(ProcessMemItem item1, ProcessMemItem item2) {
                    // Compares with < and > instead of subtracting, so two large long values
                    // cannot overflow. The reversed return values put larger pss first, and
                    // entries with equal pss keep their existing relative order because
                    // Collections.sort is stable.
                    if(item1.pss < item2.pss){
                        return 1;
                    }
                    else if(item1.pss > item2.pss) {
                        return -1;
                    }
                    else {
                        return 0;
                    }
                }
            });
        }
        // Keeps only the first five items.
        public void subItems() {
            // A null list and lists of five or fewer entries are left as they are; with eight
            // entries, indices 0 to 4 are kept.
            if (items != null && items.size() > 5) {
                // subList returns a view backed by the old list, not a copy, so the dropped
                // entries remain referenced through that backing list.
                items = items.subList(0, 5);
            }
        }

        @Override
        public String toString() {
            return "MemOom{" + "name='" + name + '\'' + ", totalPss=" + totalPss + ", totalSwapPss="
                    + totalSwapPss + ", items=" + items + '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeLong(this.totalPss);
            dest.writeLong(this.totalSwapPss);

            // Writes a count and then each item's fields, matching the readTypedList call in the
            // Parcel constructor.
            dest.writeTypedList(items);
        }

        /**
         * Android calls this when LowMemEvent reads a MemOom through readParcelable.
         */
        public static final Creator<miui.mqsas.sdk.event.LowMemEvent.MemOom> CREATOR =
                (new Creator<MemOom>() {
                    @Override
                    public MemOom createFromParcel(Parcel source) {
                        return new MemOom(source);
                    }

                    @Override
                    public MemOom[] newArray(int size) {
                        return new MemOom[size];
                    }
                });
    }
}
