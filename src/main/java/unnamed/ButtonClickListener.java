package unnamed;

import com.valdevia.widget.ui.AlertView;

/**
 * Told which button of an alert was clicked.
 */
public interface ButtonClickListener {
    void onClick(AlertView alertView, int which);
}
