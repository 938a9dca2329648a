package unnamed;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public abstract class ShortcutInfoFactory {
    public static ShortcutInfo.Builder newBuilder(Context context, String str) {
        return new ShortcutInfo.Builder(context, str);
    }
}
