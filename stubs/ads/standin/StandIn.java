package standin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shared by the ad SDK stand-ins in stubs/ads. No ad service is reached: a load is answered on
 * the main thread after the call returns, filled for any non-empty id, and every ad is a plain
 * solid placeholder.
 */
public final class StandIn {

    private StandIn() {
    }

    public static void load(String id, Runnable onLoaded, Runnable onFailed) {
        new Handler(Looper.getMainLooper()).post(id == null || id.isEmpty() ? onFailed : onLoaded);
    }

    /**
     * A solid block of the given colour and height, with a label.
     */
    public static TextView placeholder(Context context, String label, int color, int heightDp) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        int height = Math.round(heightDp * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    /**
     * A full-screen placeholder dialog with a "Close" button.
     */
    public static void showFullScreen(Context context, String label, int color, Runnable onShown, Runnable onClosed) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(color);
        TextView text = placeholder(context, label, color, 0);
        content.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        content.addView(close);
        dialog.setContentView(content);
        dialog.setOnShowListener(d -> onShown.run());
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
    }
}
