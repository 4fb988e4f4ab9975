/*
 * Turns the Intent's ExtraView class into a hosted BaseView and forwards the screen's life events
 * to it. The view is built through getView before setContentView, and the same mView then receives
 * activity results, back keys and the destroy call.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import tsou.lib.view.BaseView;
import tsou.lib.view.MenuView;
import tsou.lib.view.SingleView;
import tsou.lib.view.TsouListView;

/**
 * Hosts the BaseView that ExtraView names (MenuView, SingleView or TsouListView) as a screen, and
 * hands it activity results, the back key and onDestroy.
 */
public class ViewActivity extends Activity {
    private BaseView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Object view = intent.getSerializableExtra("ExtraView");
        // Classes are compared by identity; a null or unknown ExtraView falls through to
        // TsouListView.
        if (view == MenuView.class) {
            mView = new MenuView(this);
            mView.setIntent(intent);
        } else {
            mView = view == SingleView.class ? new SingleView(this, intent) : new TsouListView(this, intent);
        }
        setContentView(mView.getView());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The view sees the back key first; if it returns false, or for any other key, the
        // activity handles the event as usual.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK && mView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        mView.onDestroy();
        super.onDestroy();
    }
}
