package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the avatar request screen, which applies its own locale and theme overlay and keeps
 * none of BaseActivity's chrome.
 */
public class BaseCompatActivity extends AppCompatActivity {
}
