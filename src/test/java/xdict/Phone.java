package xdict;

import java.awt.Graphics2D;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * The MIDlet running in MicroEmulator without a window, started from the built JAD on the phone of
 * README's start command, so that its classes load through MicroEmulator's MIDlet class loader.
 * Keys and commands go to the current screen; what it shows is read off a recording Graphics.
 */
public final class Phone {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, CLEAR = -8, POUND = 35, STAR = 42;

    private final MIDletAccess midlet;
    private J2SEMutableImage image;

    private Phone(MIDletAccess midlet) {
        this.midlet = midlet;
    }

    /** Starts the MIDlet with a record store in memory. */
    public static Phone start() throws Exception {
        return start("memory");
    }

    /** Starts the MIDlet; a "file" record store lasts across starts, under target/home. */
    public static Phone start(String recordStore) throws Exception {
        return start(recordStore, "xdict.xml");
    }

    /** Starts the MIDlet on this phone of src/main/device. */
    public static Phone start(String recordStore, String device) throws Exception {
        return start(recordStore, device, System.getProperty("xdict.jad"));
    }

    /** Starts the MIDlet of this JAD. */
    public static Phone start(String recordStore, String device, String jad) throws Exception {
        MIDletAccess before = MIDletBridge.getMIDletAccess();
        Headless.main(new String[] {"--rms", recordStore, "--device", "org/microemu/device/default/" + device,
            "file:" + jad});
        for (int i = 0; i < 100; i++) {
            MIDletAccess access = MIDletBridge.getMIDletAccess();
            if (access != null && access != before && access.getDisplayAccess() != null
                    && access.getDisplayAccess().getCurrent() != null) {
                Phone phone = new Phone(access);
                phone.settle();
                return phone;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the MIDlet did not show a screen");
    }

    public DisplayAccess display() {
        return midlet.getDisplayAccess();
    }

    public Displayable screen() {
        return display().getCurrent();
    }

    public String screenName() {
        return screen().getClass().getSimpleName();
    }

    /** A press and release of the key with this code, sent to the current screen. */
    public Phone press(int... keyCodes) throws Exception {
        for (int keyCode : keyCodes) {
            display().keyPressed(keyCode);
            display().keyReleased(keyCode);
            settle();
        }
        return this;
    }

    /**
     * Holds the phone's button with this key code down for this many repeats, as a user does;
     * MicroEmulator sends the release 50 ms after the button is let go.
     */
    public Phone hold(int keyCode, int repeats) throws Exception {
        J2SEButton button = button(keyCode);
        for (int i = 0; i <= repeats; i++) {
            input().buttonPressed(button, '\0');
        }
        input().buttonReleased(button, '\0');
        Thread.sleep(150);
        return this;
    }

    public Phone type(String keys) throws Exception {
        for (char c : keys.toCharArray()) {
            press(c);
        }
        return this;
    }

    /** Chooses the menu command with this label on the current screen. */
    public Phone command(String label) throws Exception {
        Displayable current = screen();
        Command command = commandNamed(current, label);
        if (command == null) {
            throw new AssertionError("no command " + label + " in " + labels());
        }
        display().commandAction(command, current);
        settle();
        return this;
    }

    public Command commandNamed(Displayable d, String label) throws Exception {
        for (Object o : commands(d)) {
            if (((Command) o).getLabel().equals(label)) {
                return (Command) o;
            }
        }
        return null;
    }

    /** The labels of the current screen's commands, in the order they were added. */
    public String labels() throws Exception {
        StringBuilder out = new StringBuilder();
        for (Object o : commands(screen())) {
            out.append(out.length() > 0 ? ", " : "").append(((Command) o).getLabel());
        }
        return out.toString();
    }

    private static Vector<?> commands(Displayable d) throws Exception {
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        return (Vector<?>) m.invoke(d);
    }

    /** The colour, 0xRRGGBB, that the current screen paints at this point. */
    public int pixel(int x, int y) throws Exception {
        shows();
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /** The text the current screen paints, a string a line. */
    public String shows() throws Exception {
        final StringBuilder out = new StringBuilder();
        image = new J2SEMutableImage(screen().getWidth(), screen().getHeight());
        Graphics2D awt = (Graphics2D) image.getImage().getGraphics();
        awt.setClip(0, 0, image.getWidth(), image.getHeight());
        Graphics g = new J2SEDisplayGraphics(awt, image) {
            public void drawString(String s, int x, int y, int anchor) {
                out.append(s).append('\n');
                super.drawString(s, x, y, anchor);
            }
        };
        Method paint = screen().getClass().getMethod("paint", Graphics.class);
        paint.setAccessible(true);
        synchronized (this) {
            paint.invoke(screen(), g);
        }
        return out.toString();
    }

    /** A field, private or not, of an object the MIDlet made. */
    public static Object field(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Calls a method, private or not, of an object or (given a Class) a static one. */
    public static Object call(Object target, String name, Object... args) throws Exception {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Method m : type.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                try {
                    return m.invoke(target instanceof Class ? null : target, args);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    throw (Exception) e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** A static field of one of the MIDlet's classes. */
    public Object get(String className, String name) throws Exception {
        Field f = midletClass(className).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /** A class as the MIDlet sees it, loaded by its own class loader. */
    public Class<?> midletClass(String name) throws Exception {
        return Class.forName(name, true, midlet.midlet.getClass().getClassLoader());
    }

    public boolean destroyed() throws Exception {
        return MIDletBridge.getMIDletAccess() != midlet || midlet.getDisplayAccess() == null;
    }

    private static J2SEInputMethod input() {
        return (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
    }

    private static J2SEButton button(int keyCode) {
        for (Object o : DeviceFactory.getDevice().getButtons()) {
            if (((J2SEButton) o).getKeyCode() == keyCode) {
                return (J2SEButton) o;
            }
        }
        throw new AssertionError("no button for key code " + keyCode);
    }

    /**
     * Waits until the emulator's event thread has delivered what was sent, and then what that
     * queued in turn (a new screen is shown through the queue too).
     */
    private void settle() throws Exception {
        for (int round = 0; round < 2 && display() != null; round++) {
            final CountDownLatch delivered = new CountDownLatch(1);
            display().getDisplay().callSerially(new Runnable() {
                public void run() {
                    delivered.countDown();
                }
            });
            if (!delivered.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("the MIDlet did not take the event");
            }
        }
    }
}
