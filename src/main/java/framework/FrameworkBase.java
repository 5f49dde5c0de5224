package framework;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity base of app.base.BaseActivity.
 */
public abstract class FrameworkBase extends AppCompatActivity {
}
