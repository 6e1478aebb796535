package standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milerex.relax.MainHVD;
import com.milerex.relax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): runs the app as its host does, under Robolectric, against the
 * content server stand-in; prints what the home shows and saves a screenshot to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentServer server = new ContentServer();
        try {
            MainHVD activity = Robolectric.buildActivity(MainHVD.class).setup().get();
            View home = activity.findViewById(R.id.container);
            List<ImageView> images = new ArrayList<>();
            List<String> texts = new ArrayList<>();
            boolean loaded = Host.waitUntil(() -> {
                images.clear();
                texts.clear();
                collect(home, images, texts);
                return MainHVD.relProgress.getVisibility() == View.GONE && !images.isEmpty()
                        && images.stream().allMatch(image -> image.getDrawable() != null);
            });
            System.out.println(loaded ? "Home loaded." : "Home not loaded within ten seconds.");
            System.out.println("Title: " + MainHVD.toolbarText.getText());
            texts.forEach(text -> System.out.println("Row: " + text));
            System.out.println("Images loaded: " + images.stream().filter(image -> image.getDrawable() != null).count()
                    + " of " + images.size());

            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/home.png");
        } finally {
            server.stop();
        }
    }

    private static void collect(View view, List<ImageView> images, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ImageView) {
            images.add((ImageView) view);
        } else if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), images, texts);
            }
        }
    }
}
