package com.zenvitec.eval.annotation;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A button to display an alignment point at the given row and column.
 * This button has three states: empty, "sure" and "probable".
 *
 * <ul>
 * <li><b>Empty</b> - no alignment point.</li>
 * <li><b>Sure</b> - a "sure" alignment point.</li>
 * <li><b>Probable</b> - a "probable" alignment point.</li>
 * </ul>
 */
public class ThreeStateButton extends JButton {

    /** The dot for a sure state. */
    private static ImageIcon BLACK;

    /** The dot for an empty state. */
    private static ImageIcon WHITE;

    /** The dot state for a probable state. */
    private static ImageIcon GRAY;

    /** The dot state for a highlighted empty state. */
    private static ImageIcon PINK;

    // Load the images - first try as resource from package, then from
    // web.
    static {
        // Package resources are tried first. A missing resource makes the ImageIcon constructor
        // throw, which moves on to the network copies.
        try {
            // Uses the no-argument constructor, because the icons are still null and this instance
            // is needed only for its class.
            ThreeStateButton button = new ThreeStateButton();
            BLACK = new ImageIcon(button.getClass().getResource("images/black.gif"));
            WHITE = new ImageIcon(button.getClass().getResource("images/white.gif"));
            GRAY = new ImageIcon(button.getClass().getResource("images/gray.gif"));
            PINK = new ImageIcon(button.getClass().getResource("images/pink.gif"));
        } catch (Exception e) {
            try {
                BLACK = createImageIcon("http://images.example/media/images/black.gif");
                WHITE = createImageIcon("http://images.example/media/images/white.gif");
                GRAY = createImageIcon("http://images.example/media/images/gray.gif");
                PINK = createImageIcon("http://images.example/media/images/pink.gif");
            } catch (Exception e2) {
                System.err.println("Couldn't access the button images.");
                System.err.println(e);
                System.err.println(e2);
                // If neither source works, the process exits with a failure status.
                System.exit(1);
            }
        }
    }

    /** The value for when there is no alignment point for the
     * row/column. */
    public static final String NONE = "NONE";

    /** The value for when there is a "sure" alignment point for the
     * row/column. */
    public static final String SURE = "SURE";

    /** The value for when there is a "probable" alignment point for
     * the row/column. */
    public static final String PROB = "PROB";

    /** Whether the empty state is shown with the highlighted dot. */
    public boolean isHighlighted;


    /**
     * Constructs a new three state button from one of the possible
     * three states.
     *
     * @param state The state identifier.
     */
    public ThreeStateButton(String state) {
        this(state, false);
    }



    /**
     * Constructs a new three state button from one of the possible
     * three states.
     *
     * @param state The state identifier.
     */
    public ThreeStateButton(String state, boolean isHighlighted) {
        // Save the button's state value
        setActionCommand(state);
        // The highlight flag changes only the icon of the empty state.
        this.isHighlighted = isHighlighted;

        // Any state other than SURE or PROB is shown as empty.
        if (state.equals(SURE)) {
            setIcon(BLACK);
        } else if (state.equals(PROB)) {
            setIcon(GRAY);
        } else {
            if (isHighlighted) {
                setIcon(PINK);
            } else {
                setIcon(WHITE);
            }

        }

        // Each button gets its own listener, which cycles that button's state on every click.
        addMouseListener(new ThreeStateButtonMouseListener(this));
    }


    /**
     * Sets no action command and adds no listener; it serves the static icon loader.
     */
    protected ThreeStateButton(){}


    /**
     * Listens for when the mouse is clicked and changes the image of
     * the button and action value accordingly.
     */
    class ThreeStateButtonMouseListener implements MouseListener {
        private ThreeStateButton mButton;

        ThreeStateButtonMouseListener(ThreeStateButton button) {
            mButton = button;
        }

        /**
         * {@inheritDoc}
         *
         * Cycle through the different states for the button.
         */
        public void mouseClicked(MouseEvent e) {
            String state = mButton.getValue();
            setState(state);
        }


        public void setState(String state) {
            // Clicks cycle NONE to SURE to PROB and back to NONE; an unknown state goes to NONE.
            if (state.equals(NONE)) {
                mButton.setIcon(BLACK);
                mButton.setActionCommand(SURE);
            } else if (state.equals(SURE)) {
                mButton.setIcon(GRAY);
                mButton.setActionCommand(PROB);
            } else {
                // This reads the enclosing button's flag, and that button is the one passed in as
                // mButton.
                if (isHighlighted) {
                    mButton.setIcon(PINK);
                } else {
                    mButton.setIcon(WHITE);
                }

                mButton.setActionCommand(NONE);
            }
        }


        public void mousePressed(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }
    }


    public String getValue() {
        // The state lives in the action command, so this reflects clicks as well as the
        // constructor's state.
        return getActionCommand();
    }


    private static ImageIcon createImageIcon(String path)
        throws MalformedURLException, IOException
    {
        // Just to test connections.
        testURLConnection(path);
        return new ImageIcon(new URL(path));
    }


    private static void testURLConnection(String path)
        throws IOException
    {

        URL testURL = new URL(path);
        BufferedReader in = new BufferedReader(
            new InputStreamReader(
                testURL.openStream()
                )
            );
        in.close();
    }


    public static void main(String[] args) {

    }




}
