package com.lanbenia.goapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.common.core.clone.data.model.AppEntry;

import com.lanbenia.goapp.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (README: mvn -q test -Dtest=Start): InitApp from the manifest,
 * lifecycle-process's provider, MainActivity to resumed. Prints each grid cell's name and writes
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        MainActivity activity = Phone.start();
        int cell = 0;
        for (AppEntry entry : activity.adapter.getItems()) {
            System.out.println("cell " + ++cell + ": " + (entry.getName().isEmpty() ? "+" : entry.getName()));
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("main screen: target/main-screen.png");
    }
}
