/*
 * Shows a month of day buttons in its own frame and reports the clicked day to observers of an
 * ObservableDate. select and the arrow buttons move the month Calendar, which stays on day 1, and
 * showMonth rebuilds the label and grid from it. A day click copies that Calendar, sets the day,
 * hides the frame and calls pick, so callers register on getObservable() to receive the Date.
 */
package com.ixsanor.gus.application.utils;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

// DisplayCalendar - okno kalendarza; wybrany dzień przekazywany jest obserwatorom jako Date
public class DisplayCalendar extends JFrame {

    /**
     * pick marks the Observable changed and passes the Date as the notify argument; userObject is
     * only stored and returned here, so a caller can tag the request.
     */
    public static class ObservableDate extends Observable {
        private Object userObject = null;

        public void setUserObject(Object userObject) {
            this.userObject = userObject;
        }

        public Object getUserObject() {
            return userObject;
        }

        void pick(Date date) {
            // Without setChanged, notifyObservers calls no observer.
            setChanged();
            notifyObservers(date);
        }
    }

    private ObservableDate observable = new ObservableDate();
    /**
     * Kept on day 1; its time of day comes from the last select call and is carried into each
     * picked Date.
     */
    private Calendar month = Calendar.getInstance();
    private JLabel monthLabel = new JLabel("", SwingConstants.CENTER);
    private JPanel daysPanel = new JPanel(new GridLayout(0, 7));

    public DisplayCalendar() {
        super("Kalendarz");
        JButton prev = new JButton("<");
        JButton next = new JButton(">");
        prev.addActionListener(new MonthActionListener(-1));
        next.addActionListener(new MonthActionListener(1));
        JPanel header = new JPanel(new BorderLayout());
        header.add(prev, BorderLayout.WEST);
        header.add(monthLabel, BorderLayout.CENTER);
        header.add(next, BorderLayout.EAST);
        getContentPane().add(header, BorderLayout.NORTH);
        getContentPane().add(daysPanel, BorderLayout.CENTER);
        select(new Date());
    }

    public ObservableDate getObservable() {
        return observable;
    }

    // select - pokaż miesiąc zawierający podaną datę
    public void select(Date date) {
        month.setTime(date);
        month.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
    }

    private void showMonth() {
        monthLabel.setText(new DateFormatSymbols().getMonths()[month.get(Calendar.MONTH)] + " " + month.get(Calendar.YEAR));
        daysPanel.removeAll();
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            // getShortWeekdays is indexed from Calendar.SUNDAY (1), so (i + 1) % 7 + 1 gives 2 to
            // 7 and then 1: Monday first, Sunday last.
            daysPanel.add(new JLabel(weekdays[(i + 1) % 7 + 1], SwingConstants.CENTER));
        }
        // dni tygodnia od poniedziałku
        int blanks = (month.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Blanks put day 1 under its weekday: Monday (2) gives (2 + 5) % 7 = 0, Wednesday (4)
        // gives 2, Sunday (1) gives 6.
        for (int i = 0; i < blanks; i++) {
            daysPanel.add(new JLabel());
        }
        for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            JButton dayButton = new JButton(String.valueOf(day));
            dayButton.addActionListener(new DayActionListener(day));
            daysPanel.add(dayButton);
        }
        pack();
        repaint();
    }

    class MonthActionListener implements ActionListener {
        private int step;

        MonthActionListener(int step) {
            this.step = step;
        }

        public void actionPerformed(ActionEvent e) {
            // On day 1, adding months never clamps a day; December plus 1 rolls to January of the
            // next year.
            month.add(Calendar.MONTH, step);
            showMonth();
        }
    }

    class DayActionListener implements ActionListener {
        private int day;

        DayActionListener(int day) {
            this.day = day;
        }

        public void actionPerformed(ActionEvent e) {
            // The clone keeps the shown month unchanged by the pick.
            Calendar picked = (Calendar) month.clone();
            picked.set(Calendar.DAY_OF_MONTH, day);
            setVisible(false);
            observable.pick(picked.getTime());
        }
    }
}
