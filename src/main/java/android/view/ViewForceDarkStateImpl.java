/*
 * Holds per-view force-dark state and answers diagnostic queries about the host view. A bit set in
 * mForceDarkFlags tracks whether config was applied, whether the subtree is dirty, and whether
 * this view is a dirty root. Marking dirty bubbles up through ViewGroup parents, while cleaning
 * affects only this view. The layout XML name and index are write-once, and keyed tags live in a
 * lazily created sparse array. setHostView must run before any method that reads mHostView, and
 * several of those methods also dereference the host's render node.
 */
package android.view;

import android.graphics.RenderNodeStubImpl;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.SparseArray;

public class ViewForceDarkStateImpl extends ViewForceDarkStateStub {
    private static final String TAG = "ViewForceDarkState";
    static final int FORCE_DARK_APPLY_CONFIG = 0b1;
    static final int FORCE_DARK_VIEW_TREE_DIRTY = 0b10;
    static final int FORCE_DARK_VIEW_DIRTY_ROOT = 0b100;
    /**
     * Equals VIEW_TREE_DIRTY | DIRTY_ROOT with APPLY_CONFIG clear, so a new or reset state counts
     * as dirty and not yet configured.
     */
    static final int FORCE_DARK_FLAG_DEFAULT = 0b110;
    private boolean mForceDarkAllowed = true;
    /**
     * Stays null until the first setForceDarkKeyedTag. getForceDarkTag returns null both then and
     * for an unknown key.
     */
    private SparseArray<Object> mForceDarkKeyedTags;
    private int mForceDarkFlags = FORCE_DARK_FLAG_DEFAULT;
    private String mXmlName;
    /**
     * -1 means unset. setXmlIndex accepts only the first value other than -1.
     */
    private int mXmlIndex = -1;

    /**
     * Only stored and returned here; nothing else in this class reads it.
     */
    private boolean useSoftwareForceDark = false;

    private View mHostView;

    public Object getForceDarkTag(final int key) {
        if (mForceDarkKeyedTags != null) {
            return mForceDarkKeyedTags.get(key);
        }
        return null;
    }

    public void setForceDarkKeyedTag(final int key, final Object value) {
        if (mForceDarkKeyedTags == null) {
            mForceDarkKeyedTags = new SparseArray<>(2);
        }
        mForceDarkKeyedTags.put(key, value);
    }

    @Override
    public void resetForceDarkState() {
        // Drops every keyed tag and restores the default flags. This clears the apply-config bit
        // and marks the view dirty again.
        mForceDarkKeyedTags = null;
        //force update force dark related caches
        mForceDarkFlags = FORCE_DARK_FLAG_DEFAULT;

        //clear hint
        if (mHostView.mRenderNode != null) {
            // Resets the render node's usage hint to 0, which is skipped when the host has no
            // render node.
            mHostView.mRenderNode.setUsageHint(0);
        }
    }

    public void setHostView(View hostView) {
        mHostView = hostView;
    }

    public boolean isApplyForceDarkConfig() {
        return (mForceDarkFlags & FORCE_DARK_APPLY_CONFIG) != 0;
    }

    public void markApplyForceDarkConfig() {
        mForceDarkFlags |= FORCE_DARK_APPLY_CONFIG;
    }

    @Override
    public boolean isForceDarkAllowed() {
        return mForceDarkAllowed;
    }

    @Override
    public void setForceDarkAllowed(boolean b) {
        mForceDarkAllowed = b;
    }

    @Override
    public boolean isForceDarkViewTreeDirty() {
        return (mForceDarkFlags & FORCE_DARK_VIEW_TREE_DIRTY) != 0;
    }

    @Override
    public void markForceDarkViewTreeDirty() {
        mForceDarkFlags |= FORCE_DARK_VIEW_TREE_DIRTY;

        // Walks upward only through ViewGroup parents and stops at the first ancestor that is
        // already dirty. Example: if leaf's parent C is clean and C's parent B is dirty, leaf and
        // C get marked and B is left untouched.
        if (mHostView.mParent instanceof ViewGroup && !((View) mHostView.mParent).getForceDarkState().isForceDarkViewTreeDirty()) {
            ((View) mHostView.mParent).getForceDarkState().markForceDarkViewTreeDirty();
        }
    }

    @Override
    public boolean isForceDarkViewDirtyRoot() {
        return (mForceDarkFlags & FORCE_DARK_VIEW_DIRTY_ROOT) != 0;
    }

    @Override
    public void markForceDarkDirtyRoot() {
        // A dirty root also implies a dirty tree, so this also marks the tree bit and propagates
        // it to ancestors.
        mForceDarkFlags |= FORCE_DARK_VIEW_DIRTY_ROOT;
        markForceDarkViewTreeDirty();
    }

    @Override
    public void cleanForceDarkViewTreeDirty() {
        // Clears both dirty bits but keeps the apply-config bit. Only this view changes; ancestors
        // stay marked.
        mForceDarkFlags &= ~FORCE_DARK_VIEW_TREE_DIRTY;
        mForceDarkFlags &= ~FORCE_DARK_VIEW_DIRTY_ROOT;
    }

    @Override
    public String getLayoutXmlName() {
        return mXmlName;
    }

    @Override
    public void setLayoutXmlName(String layoutXmlName) {
        // The first non-empty name wins. Setting "a" then "b" keeps "a", but after a null or "" a
        // later "b" is stored.
        if (!TextUtils.isEmpty(mXmlName)) {
            return;
        }
        mXmlName = layoutXmlName;
    }

    @Override
    public int getXmlIndex() {
        return mXmlIndex;
    }

    public void setXmlIndex(int xmlIndex) {
        // Setting -1 leaves the index unset, so a later real value is still accepted.
        if (mXmlIndex != -1) {
            return;
        }
        mXmlIndex = xmlIndex;
    }

    @Override
    public String getViewClass() {
        String viewClass = mHostView.getClass().getName();

        Class<?> superClass = mHostView.getClass().getSuperclass();
        // Appends each superclass name up to, but not including, Object. Example: a TextView
        // subclass pkg.MyText gives "pkg.MyText|android.widget.TextView|android.view.View".
        while (superClass != Object.class) {
            viewClass = viewClass + "|" + superClass.getName();
            superClass = superClass.getSuperclass();
        }
        return viewClass;
    }

    public boolean hasText() {
        // Casts the render node's stub to RenderNodeStubImpl and needs the host's render node to
        // be non-null.
        return ((RenderNodeStubImpl) mHostView.mRenderNode.getRenderNodeStub()).hasText();
    }

    @Override
    public String getBackgroundBitmapPalette() {
        // Stays "" when the host has no background.
        String bitmapPalette = "";
        final Drawable background = mHostView.getBackground();
        if (background != null) {
            bitmapPalette = getBitmapPalette(background);
        }
        return bitmapPalette;
    }

    @Override
    public String getBackgroundDrawableName() {
        String drawableName = "";
        final Drawable background = mHostView.getBackground();
        if (background != null) {
            drawableName = background.getClass().getName();
        }
        return drawableName;
    }

    @Override
    public boolean isBackgroundLoadedFromResources() {
        final Drawable background = mHostView.getBackground();
        // Returns false for no background; otherwise ForceDarkHelperStubImpl decides.
        return background != null && ForceDarkHelperStubImpl.getInstance().isLoadedFromResources(background);
    }

    public String getBitmapPalette(final Drawable background) {
        // -1 marks that no bitmap was found.
        int p = -1;
        if (background instanceof BitmapDrawable) {
            if (((BitmapDrawable) background).getBitmap() != null) {
                p = ((BitmapDrawable) background).getBitmap().palette();
            }
        } else if (background instanceof StateListDrawable) {
            // For a StateListDrawable, only the currently selected drawable is examined, and only
            // when it is a BitmapDrawable with a bitmap.
            final Drawable current = ((StateListDrawable) background).getCurrent();
            if (current != null && current instanceof BitmapDrawable
                    && ((BitmapDrawable) current).getBitmap() != null) {
                p = ((BitmapDrawable) current).getBitmap().palette();
            }
        }
        // Maps 0, 1 and 2 to names. Any other value, including -1 for other drawable types, is
        // returned as its decimal string.
        switch (p) {
            case 0:
                return "Unknown";
            case 1:
                return "Light";
            case 2:
                return "Dark";
            default:
                return Integer.toString(p);//no palette now.
        }
    }

    @Override
    public int getUsageHint() {
        // Read from the render node's stub. The render node must exist.
        return ((RenderNodeStubImpl)mHostView.mRenderNode.getRenderNodeStub()).getUsageHint();
    }

    @Override
    public int getForceDarkUsageHint() {
        return ((RenderNodeStubImpl)mHostView.mRenderNode.getRenderNodeStub()).getForceDarkUsageHint();
    }

    public void setUseSoftwareForceDark(boolean useSoftwareForceDark) {
        this.useSoftwareForceDark = useSoftwareForceDark;
    }

    public boolean isUseSoftwareForceDark() {
        return useSoftwareForceDark;
    }
}
