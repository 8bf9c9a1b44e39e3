package android.os;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.ToIntFunction;

/**
 * Finds binder leaks: keeps every live Binder of the process with the stack it was created from,
 * and tells which creation sites hold the most live binders and which interfaces have the most.
 * The binders are held weakly, so one that is collected drops out by itself. The state is the
 * process's, shared by all instances.
 */
public class BinderAllocationTracker implements BinderAllocationTrackerStub {
    private static final String TAG = "BinderAllocationTracker";
    private static final int TOP_COUNT = 10;

    /** Live binders with their creation site. */
    private static final WeakHashMap<Binder, Backtrace> sBinders = new WeakHashMap<>();
    /** One Backtrace per distinct creation site; its id indexes the per-site tables. */
    private static final HashMap<Backtrace, Backtrace> sBacktraces = new HashMap<>();

    /** Looks at one tracked binder; true removes it from the tracker. */
    interface Filter {
        boolean accept(Backtrace backtrace, Binder binder);
    }

    /** A creation site: the stack of the thread that created a binder. */
    static final class Backtrace {
        final StackTraceElement[] mFrames;
        final int mHashCode;
        int mId = -1;

        Backtrace(StackTraceElement[] frames) {
            mFrames = frames;
            mHashCode = Arrays.hashCode(frames);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Backtrace && Arrays.equals(mFrames, ((Backtrace) other).mFrames);
        }

        @Override
        public int hashCode() {
            return mHashCode;
        }

        void print(PrintWriter pw) {
            for (StackTraceElement frame : mFrames) {
                pw.println("    at " + frame);
            }
        }
    }

    /** The live binders of one creation site. */
    static final class Allocation {
        final Backtrace mBacktrace;
        int mCount;
        int mHeapIndex = -1;

        Allocation(Backtrace backtrace) {
            mBacktrace = backtrace;
        }
    }

    /**
     * The allocations with the largest counts, at most a given number, smallest at the root. An
     * allocation already held is moved when its count grows.
     */
    static final class MinHeap {
        private final Allocation[] mHeap;
        private final ToIntFunction<Allocation> mKey = new BinderAllocationTrackerMinHeapSizeFunction();
        private int mSize;

        MinHeap(int capacity) {
            mHeap = new Allocation[capacity];
        }

        static int _lambda$new$0(Allocation allocation) {
            return allocation.mCount;
        }

        void offer(Allocation allocation) {
            if (allocation.mHeapIndex >= 0) {
                siftDown(allocation.mHeapIndex);
            } else if (mSize < mHeap.length) {
                set(mSize++, allocation);
                siftUp(mSize - 1);
            } else if (mSize > 0 && key(allocation) > key(mHeap[0])) {
                mHeap[0].mHeapIndex = -1;
                set(0, allocation);
                siftDown(0);
            }
        }

        /** The held allocations, largest count first; empties the heap. */
        Allocation[] drain() {
            Allocation[] result = new Allocation[mSize];
            for (int i = mSize - 1; i >= 0; i--) {
                result[i] = mHeap[0];
                mHeap[0].mHeapIndex = -1;
                set(0, mHeap[--mSize]);
                mHeap[mSize] = null;
                siftDown(0);
            }
            return result;
        }

        private int key(Allocation allocation) {
            return mKey.applyAsInt(allocation);
        }

        private void set(int index, Allocation allocation) {
            mHeap[index] = allocation;
            if (allocation != null) {
                allocation.mHeapIndex = index;
            }
        }

        private void siftUp(int index) {
            while (index > 0 && key(mHeap[(index - 1) / 2]) > key(mHeap[index])) {
                swap(index, (index - 1) / 2);
                index = (index - 1) / 2;
            }
        }

        private void siftDown(int index) {
            while (true) {
                int smallest = index;
                for (int child = 2 * index + 1; child <= 2 * index + 2 && child < mSize; child++) {
                    if (key(mHeap[child]) < key(mHeap[smallest])) {
                        smallest = child;
                    }
                }
                if (smallest == index) {
                    return;
                }
                swap(index, smallest);
                index = smallest;
            }
        }

        private void swap(int a, int b) {
            Allocation first = mHeap[a];
            set(a, mHeap[b]);
            set(b, first);
        }
    }

    /** Writes the dump to a descriptor and each line to the log as well. */
    static final class LogPrinterWriter extends PrintWriter {
        LogPrinterWriter(ParcelFileDescriptor descriptor) {
            super(new FileOutputStream(descriptor.getFileDescriptor()), true);
        }

        @Override
        public void println(String line) {
            super.println(line);
            Log.i(TAG, line);
        }
    }

    @Override
    public void onBinderCreated(Binder binder) {
        Backtrace backtrace = new Backtrace(new Throwable().getStackTrace());
        synchronized (sBinders) {
            Backtrace known = sBacktraces.get(backtrace);
            if (known == null) {
                backtrace.mId = sBacktraces.size();
                sBacktraces.put(backtrace, backtrace);
                known = backtrace;
            }
            sBinders.put(binder, known);
        }
    }

    @Override
    public void onBinderDestroyed(Binder binder) {
        synchronized (sBinders) {
            clearDeadBindersLocked(binder);
        }
    }

    /** Dumps the tracked allocations to the descriptor from a thread of its own, then closes it. */
    @Override
    public void dump(ParcelFileDescriptor descriptor) {
        new Thread(new BinderAllocationTrackerDumpRunnable(new LogPrinterWriter(descriptor), descriptor), TAG).start();
    }

    /** Removes the binder from the tracker; true when it was tracked. */
    private static boolean clearDeadBindersLocked(Binder deadBinder) {
        boolean[] found = new boolean[1];
        forEachLocked(new BinderAllocationTrackerDeadBinderFilter(deadBinder, found));
        return found[0];
    }

    private static void forEachLocked(Filter filter) {
        Iterator<Map.Entry<Binder, Backtrace>> it = sBinders.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Binder, Backtrace> entry = it.next();
            if (filter.accept(entry.getValue(), entry.getKey())) {
                it.remove();
            }
        }
    }

    /** The creation sites holding the most live binders, most first. */
    static Allocation[] getTopAllocations(int count) {
        MinHeap heap = new MinHeap(count);
        synchronized (sBinders) {
            forEachLocked(new BinderAllocationTrackerTopFilter(new Allocation[sBacktraces.size()], heap));
        }
        return heap.drain();
    }

    /** The interface descriptors of the live binders with how many each has, most first. */
    static List<Map.Entry<String, Integer>> dumpSortedDebugDescriptors() {
        HashMap<String, Integer> counts = new HashMap<>();
        synchronized (sBinders) {
            forEachLocked(new BinderAllocationTrackerSortedFilter(counts));
        }
        return sortInterfaces(counts);
    }

    private static List<Map.Entry<String, Integer>> sortInterfaces(Map<String, Integer> counts) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort(new BinderAllocationTrackerInterfaceComparator());
        return entries;
    }

    static void _lambda$dump$0(LogPrinterWriter writer, ParcelFileDescriptor descriptor) {
        try {
            int liveBinders;
            synchronized (sBinders) {
                liveBinders = sBinders.size();
            }
            writer.println("Binder allocations: " + liveBinders + " live binders");
            for (Map.Entry<String, Integer> entry : dumpSortedDebugDescriptors()) {
                writer.println("  " + entry.getKey() + ": " + entry.getValue());
            }
            writer.println("Top allocation sites:");
            for (Allocation allocation : getTopAllocations(TOP_COUNT)) {
                writer.println("  " + allocation.mCount + " binders allocated");
                allocation.mBacktrace.print(writer);
            }
            writer.flush();
        } finally {
            try {
                descriptor.close();
            } catch (IOException e) {
                Log.w(TAG, "Cannot close dump descriptor", e);
            }
        }
    }

    /** Counts the binder for its creation site and keeps the site among the top ones. */
    static boolean _lambda$getTopAllocations$1(Allocation[] allocations, MinHeap heap, Backtrace backtrace, Binder binder) {
        Allocation allocation = allocations[backtrace.mId];
        if (allocation == null) {
            allocation = new Allocation(backtrace);
            allocations[backtrace.mId] = allocation;
        }
        allocation.mCount++;
        heap.offer(allocation);
        return false;
    }

    /** Counts the binder for its interface descriptor ("null" without one). */
    static boolean _lambda$dumpSortedDebugDescriptors$2(HashMap<String, Integer> counts, Backtrace backtrace, Binder binder) {
        counts.merge(String.valueOf(binder.getInterfaceDescriptor()), 1, Integer::sum);
        return false;
    }

    /** Removes the dead binder and notes that it was found. */
    static boolean _lambda$clearDeadBindersLocked$3(Binder deadBinder, boolean[] found, Backtrace backtrace, Binder binder) {
        if (binder != deadBinder) {
            return false;
        }
        found[0] = true;
        return true;
    }

    /** Most binders first. */
    static int _lambda$sortInterfaces$4(Map.Entry<String, Integer> first, Map.Entry<String, Integer> second) {
        return Integer.compare(second.getValue(), first.getValue());
    }
}
