/*
 * Gives a ContentInfo.Builder that starts from the given ContentInfo.
 */
package unnamed;

import android.view.ContentInfo;

public abstract class ContentInfos {
    public static ContentInfo.Builder toBuilder(ContentInfo contentInfo) {
        return new ContentInfo.Builder(contentInfo);
    }
}
