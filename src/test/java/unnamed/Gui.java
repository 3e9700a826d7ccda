/*
 * Shared static helpers for the Swing tests. start gives each call its own H2 database, built from
 * schema.sql, and constructs the main window on the event thread. onEdt and run execute work
 * synchronously on that thread and rethrow its exception in the test thread. clickLater posts a
 * click without waiting, so a modal dialog it opens cannot block the test. waitFor polls a
 * condition and then lets queued events finish, and visible and messageBox use it to find shown
 * windows; field, button and text reach into private fields and component trees.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import packages.components.dialogs.MessageBox;

/** Test helpers: a fresh database for the program, the event thread, windows and fields. */
class Gui
{
    /** Points the program's data source at a new H2 database under target/ and opens the main window. */
    static ProdMaint start() throws Exception
    {
        // The nanoTime suffix gives each call a new database file, so tests share no rows; H2's
        // INIT setting runs the schema script on connecting.
        System.setProperty("odbc." + ProdMaint.DSN, "jdbc:h2:./target/db/test" + System.nanoTime()
            + ";INIT=RUNSCRIPT FROM 'classpath:schema.sql'");
        return onEdt(ProdMaint::new);
    }

    static <T> T onEdt(Callable<T> task) throws Exception
    {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            // Exceptions are caught inside the task because invokeAndWait would wrap them; they
            // are then rethrown unchanged in the caller.
            try { result.set(task.call()); } catch (Exception e) { error.set(e); }
        });
        if (error.get() != null) throw error.get();
        return result.get();
    }

    static void run(Runnable task) throws Exception
    {
        onEdt(() -> { task.run(); return null; });
    }

    /** Clicks a button later on the event thread, for buttons that open a modal dialog. */
    static void clickLater(AbstractButton button)
    {
        SwingUtilities.invokeLater(button::doClick);
    }

    static void waitFor(BooleanSupplier condition) throws Exception
    {
        // Fails with an AssertionError after 15 seconds, checking every 50 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
        }
        // The empty invokeAndWait lets events already queued, such as the rest of a click handler,
        // finish before the caller goes on.
        SwingUtilities.invokeAndWait(() -> {});
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception
    {
        // getDeclaredField searches only the owner's runtime class, not its superclasses, so the
        // field must be declared there.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    static AbstractButton button(Container root, String text)
    {
        for (Component c : root.getComponents())
        {
            // Button text is trimmed before comparing. The search is depth first and returns the
            // first match, or null if none.
            if (c instanceof AbstractButton && ((AbstractButton) c).getText().trim().equals(text)) return (AbstractButton) c;
            if (c instanceof Container)
            {
                AbstractButton b = button((Container) c, text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** Waits for a visible window of the given class and returns it. */
    static <T extends Window> T visible(Class<T> type) throws Exception
    {
        AtomicReference<T> found = new AtomicReference<>();
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isVisible()) found.set(type.cast(w));
            return found.get() != null;
        });
        return found.get();
    }

    static MessageBox messageBox() throws Exception
    {
        return visible(MessageBox.class);
    }

    static String text(Container root)
    {
        StringBuilder sb = new StringBuilder();
        for (Component c : root.getComponents())
        {
            if (c instanceof JLabel) sb.append(((JLabel) c).getText());
            if (c instanceof Container) sb.append(text((Container) c));
        }
        // Label texts are joined with no separator, and only the outer ends are trimmed.
        return sb.toString().trim();
    }

    static String read(Path path)
    {
        try
        {
            // A missing file reads as empty, so a log length taken before the file exists is zero.
            return Files.exists(path) ? Files.readString(path) : "";
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
