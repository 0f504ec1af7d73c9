package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the splash screen. It stays outside BaseActivity: the splash runs before any session
 * exists, so it needs no session check, banner or notifications.
 */
public class CompatActivity extends AppCompatActivity {
}
