/*
 * Commits the input line, waits one second, then sends the main screen one backspace per delete
 * the line has recorded and resets that count to zero.
 */
package unnamed;

import java.util.TimerTask;

import src.XDict;

public final class FlushTask extends TimerTask {
    private InputLine line;

    public FlushTask(InputLine line) {
        this.line = line;
    }

    public final void run() {
        line.commit();
        try {
            Thread.sleep(1000L);
        } catch (Exception ex) {
        }
        for (int i = 0; i < line.pendingDeletes; i++) {
            XDict.getMainScreen().backspace();
        }
        line.pendingDeletes = 0;
    }
}
