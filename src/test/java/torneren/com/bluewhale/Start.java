/*
 * Launches MainActivity with Robolectric's native graphics, waits until the splash timer has shown
 * the menu, draws the window's decor view into a bitmap and writes it as a PNG under target/.
 */
package torneren.com.bluewhale;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start (not part of the tests): launches the app in Robolectric and saves a picture of its screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends BlueWhaleHost {

    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        waitFor(() -> activity.findViewById(R.id.main_screen).getVisibility() == View.VISIBLE);
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; PNG is lossless, so the quality of 100
        // has no effect.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/main_menu.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main menu saved to " + file.getAbsolutePath());
    }
}
