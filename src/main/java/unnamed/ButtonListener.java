package unnamed;

import com.valdevia.widget.ui.AlertViewNew;

/**
 * Told which button of a new-style alert was clicked.
 */
public interface ButtonListener {
    void onClick(AlertViewNew alertView, int which);
}
