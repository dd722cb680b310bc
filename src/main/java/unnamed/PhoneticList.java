/*
 * Draws a selectable list of WordItem rows. In each row, a tone digit in the text is replaced by a
 * slice of a tone-mark image strip, and at either edge the list pages through entries supplied by
 * the host. The constructor fixes the row height from the default font and how many rows fit;
 * setItems then loads the rows and resets itemCount to the array length. Each paintContent call
 * advances scrollTick, which drives a marquee for an over-wide selected row; key presses and row
 * changes reset it. '*' and '#' move the selection and, at an edge, shift the array by one using
 * an entry from the host, while a pointer release reports the tapped row's key to host.onSelect.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PhoneticList extends BasePanel
{
	/**
	 * Rows in display order; row i is drawn at y + lineHeight * i, and null entries are skipped
	 * when painting.
	 */
	public WordItem items[];
	private int backgroundColor = 0xFFFFFF;
	public int pageSize;
	/**
	 * Negative values, which setSelected allows down to -2, match no row index, so nothing is
	 * highlighted.
	 */
	public int selected;//选中
	/**
	 * Counts paintContent calls since the last reset; after five calls it becomes the marquee
	 * offset for a wide selected row.
	 */
	private int scrollTick;
	/**
	 * Static initialisers run in declaration order: phoneticImage is still null here, so
	 * loadPhoneticImage loads the normal strip; moving this below phoneticImageSelected would swap
	 * the two images.
	 */
	private static Image phoneticImage =loadPhoneticImage();

	/**
	 * Pixel boundaries of glyph slices in the image strips: slice a spans itemsOffset[a] to
	 * itemsOffset[a+1], where a is a character's index in the lookup string. Digit 3 gives 12..16,
	 * 4 pixels wide; index 10 gives 40..50, 10 pixels.
	 */
	private static final short itemsOffset[] =
	{
			0, 5, 8, 12, 16, 20, 24, 28, 32, 36, 40, 50
	};
	/**
	 * Starts as the number of rows that fit, is replaced by the array length in setItems, and
	 * bounds key and pointer handling.
	 */
	public int itemCount;
	public int height;
	public int width;
	public int lineHeight;
	public int scrollOffset;
	/**
	 * Fill for the selected row; its text is then drawn in backgroundColor on top of it.
	 */
	private static int selectionColor= 0xFF;
	/**
	 * Second call: phoneticImage is already set, so this loads the highlighted strip.
	 */
	private static Image phoneticImageSelected=loadPhoneticImage();
	/**
	 * Static, so shared by every list: only the first paint of any instance resets scrollTick
	 * here.
	 */
	public static boolean painted = false;

	public PhoneticList(int x1, int y1, int x2, int y2, Host host)
			throws ListException, IllegalArgumentException
	{
		super(x1, y1, x2, y2, host);
		width = x2 - x1;
		height = y2 - y1;

		Font font = Font.getDefaultFont();
		lineHeight = font.getHeight() + 1;
		// Rows that fit fully, e.g. a 100-pixel-tall panel with a 15-pixel font gives 101 / 16 = 6
		// rows.
		itemCount = (y2 - y1 + 1) / lineHeight;

		pageSize = itemCount;

		scrollTick = 0;
	}
	/**
	 * Loads whichever strip is still null, normal first, then highlighted, and returns it; on
	 * IOException or OutOfMemoryError it prints a message and returns phoneticImage, which may be
	 * null.
	 */
	private static Image loadPhoneticImage()
	{
		
		try
		{
			if (null == phoneticImage)
			{
				phoneticImage =
						Image.createImage("/res/others/09.png");
				return phoneticImage;
			}
			else if (null == phoneticImageSelected)
			{
				phoneticImageSelected =
						Image.createImage("/res/others/09W.png");
				return phoneticImageSelected;
			}
		}
		catch (IOException ex)
		{
			System.out.println("Error: can not read phonetic.png");
		}
		catch (OutOfMemoryError ex)
		{
			System.out.println(ex.getMessage());
		}
		return phoneticImage;
	}

	//根据item状态绘制
	public final void paintContent(Graphics g)
	{
		if (items == null || items.length == 0)
		{
			return;
		}
		//记录首次绘制，用来决定scrollTick的计数值
		if (!painted)
		{
			scrollTick = 0;
			painted = true;
		}

		scrollTick++;

		// Each row narrows the clip for image slices and restores this panel rectangle afterwards.
		g.setClip(0 + x, 0 + y, width, height);
		g.setColor(backgroundColor);

		g.fillRect(0 + x, 0 + y, width, height);

		// Walks items.length rather than itemCount.
		for (int i = 0; i < items.length; i++)
		{
			if (items[i] != null && items[i].visible)
			{
				if (i == selected)//涂背景
				{
					g.setColor(selectionColor);
					g.fillRect(x, 0 + y + (lineHeight * i), width, lineHeight);

					g.setColor(backgroundColor);
					// The text is matched against four layouts in order: a '$' marker, a digit
					// just before a comma, text containing "-22", and a trailing digit not
					// preceded by '-'. The text must be non-empty, because its last character is
					// read first.
					String str = new String(items[i].text);
					char temp = str.charAt(str.length() - 1);
					int position = str.indexOf('$');
					boolean needDraw = false;

					if (position != -1)
					{
						needDraw = true;
					}
					int position2 = str.indexOf(",");
					boolean needDraw2 = false;

					if ((position2 != -1) && (Character.isDigit(str.charAt(position2 - 1))))
					{
						needDraw2 = true;
					}
					// Only text after the first '$' is shown; if it contains the lookup string's
					// character at index 10, that character is replaced by the 10-pixel slice
					// 40..50.
					if (needDraw == true)
					{
						int len;
						String str2 = str.substring(position + 1);
						if ((len = str2.indexOf(
								"0123456789\u5ec4".charAt(10))) != -1)
						{
							position = str2.indexOf(
									"0123456789\u5ec4".charAt(10));
							// Shadows the field, so drawing starts at 2 + x rather than being
							// offset by the panel width.
							int width = 0;

							g.drawString(str2.substring(0, position), width
									+ 2 + x, y + (lineHeight * i), g.LEFT | g.TOP);

							Font f = Font.getDefaultFont();
							int s0 = f.stringWidth(str2.substring(0, position));
							int s1 =
									f.stringWidth(str2.substring(position + 1));

							g.drawString(str2.substring(position + 1), width
									+ 2 + x + s0 + itemsOffset[11]
									- itemsOffset[10], y + (lineHeight * i), g.LEFT | g.TOP);

							g.setClip(width + 2 + x + s0, y + (lineHeight * i),
									itemsOffset[11] - itemsOffset[10],
									lineHeight);

							// Drawn at minus itemsOffset[10], so strip pixel 40 lands at the
							// marker's position and the clip hides the rest.
							g.drawImage(phoneticImageSelected, width + 2 + s0
									- itemsOffset[10] + x, y + (lineHeight * i), g.LEFT | g.TOP);
						}
						else
						{
							g.drawString(str2, 2 + x, y + (lineHeight * i), g.LEFT | g.TOP);
						}
					}
					else if (needDraw2 == true)
					{
						// Example "ma3,xyz": the comma is at 3, digit '3' at 2, so a = 3; "ma" is
						// drawn, then the 4-pixel slice 12..16, then ",xyz" 4 pixels further
						// right, comma included.
						int len = position2 - 1;
						int a = "0123456789\u5ec4".indexOf(str.charAt(len));
						Font f = Font.getDefaultFont();

						g.drawString(str.substring(0, len), 2 + x, y + (lineHeight * i), g.LEFT | g.TOP);

						int s0 = f.stringWidth(str.substring(0, len));
						int s1 = f.stringWidth(str.substring(len + 1));
						g.setClip(2 + x + s0, y + (lineHeight * i), itemsOffset[a + 1]
								- itemsOffset[a], lineHeight);
						g.drawImage(phoneticImageSelected, 2 + s0 - itemsOffset[a]
								+ x, y + (lineHeight * i), g.LEFT | g.TOP);

						g.setClip(2 + x + s0 + itemsOffset[a + 1]
								- itemsOffset[a], y + (lineHeight * i), s1, lineHeight);
						g.drawString(str.substring(len + 1), 2 + x + s0
								+ itemsOffset[a + 1] - itemsOffset[a], y + (lineHeight * i), g.LEFT
								| g.TOP);
					}
					else
					{
						// Text containing "-22" is drawn verbatim, so none of its digits become
						// image slices.
						if (str.indexOf("-22") != -1)
						{
							g.drawString(str, 0 + 2 + x, y + (lineHeight * i), g.LEFT | g.TOP);
						}
						else
						{
							// Example "ma3" draws "ma" followed by the slice for 3; a '-' before
							// the final digit keeps it as text.
							if (Character.isDigit(temp) && str.charAt(str.length() - 2) != '-')
							{
								str = str.substring(0, str.length() - 1);
								int a = "0123456789\u5ec4".indexOf(temp);
								Font f = Font.getDefaultFont();
								int s0 = f.stringWidth(str);

								g.drawString(str, 0 + 2 + x, y + (lineHeight * i), g.LEFT | g.TOP);
								g.setClip(2 + s0 + x, y + (lineHeight * i), itemsOffset[a + 1]
										- itemsOffset[a], lineHeight);

								g.drawImage(phoneticImageSelected, 2 + s0 - 
										itemsOffset[a] + x, y + (lineHeight * i), g.LEFT | g.TOP);
							}
							else
							{
								// Marquee: after five paints, count grows by one per paint, and
								// text wider than width - 5 is shifted left by the width of its
								// first count characters. When count reaches the text length minus
								// one, scrollTick resets, giving another five-paint pause.
								Font f = Font.getDefaultFont();
								int s0 = 0;
								int s1 = f.stringWidth(items[i].text);
								int count = 0;

								// scroll text that is wider than the list
								if (scrollTick > 5)
									count = (scrollTick - 5) % s1;
								if (s1 > (width - 5))
									s0 = -f.stringWidth(items[i].text.substring(0, count));

								g.drawString(items[i].text, 2 + s0
										+ x, y + (lineHeight * i), g.LEFT | g.TOP);
								if (count == items[i].text.length() - 1)
									scrollTick = 0;
							}
						}
					}
					// Without this the next row would be drawn inside this row's last slice clip.
					g.setClip(0 + x, 0 + y, width, height);
				}
				else
				{
					// Same layouts as the selected row, but in black with the normal strip; there
					// is no marquee, so wide text is cut off by the clip.
					g.setColor(backgroundColor);
					g.fillRect(x, 0 + y + (lineHeight * i), width, lineHeight);

					g.setColor(0);
					String str = new String(items[i].text);
					char temp = str.charAt(str.length() - 1);

					int position = str.indexOf('$');
					boolean needDraw = false;

					if (position != -1)
					{
						needDraw = true;
					}
					int position2 = str.indexOf(",");
					boolean needDraw2 = false;

					if ((position2 != -1) && (Character.isDigit(str.charAt(position2 - 1))))
					{
						needDraw2 = true;
					}
					if (needDraw == true)
					{
						int len;
						String str2 = str.substring(position + 1);
						if ((len = str2.indexOf(
								"0123456789\u5ec4".charAt(10))) != -1)
						{
							position = str2.indexOf(
									"0123456789\u5ec4".charAt(10));
							int width = 0;

							g.drawString(str2.substring(0, position), width
									+ 2 + x, y + (lineHeight * i), g.LEFT | g.TOP);

							Font f = Font.getDefaultFont();
							int s0 = f.stringWidth(str2.substring(0, position));
							int s1 =
									f.stringWidth(str2.substring(position + 1));

							// Unlike the selected branch, the trailing text here is clipped to its
							// own width.
							g.setClip(width + 2 + x + s0 + itemsOffset[11]
									- itemsOffset[10], y + (lineHeight * i), s1, lineHeight);
							g.drawString(str2.substring(position + 1), width
									+ 2 + x + s0 + itemsOffset[11] - itemsOffset[10], y + (lineHeight * i), g.LEFT
									| g.TOP);

							g.setClip(width + 2 + x + s0, y + (lineHeight * i),
									itemsOffset[11] - itemsOffset[10],
									lineHeight);

							g.drawImage(phoneticImage, width + 2 + s0 - itemsOffset[10]
									+ x, y + (lineHeight * i), g.LEFT | g.TOP);
						}
						else
						{
							g.drawString(str2, 2 + x, y + (lineHeight * i), g.LEFT | g.TOP);
						}
					}
					else if (needDraw2 == true)
					{
						int len = position2 - 1;
						int a = "0123456789\u5ec4".indexOf(str.charAt(len));
						Font f = Font.getDefaultFont();

						g.drawString(str.substring(0, len), 2 + x, y + (lineHeight * i), g.LEFT | g.TOP);

						int s0 = f.stringWidth(str.substring(0, len));
						int s1 = f.stringWidth(str.substring(len + 1));
						g.setClip(2 + x + s0, y + (lineHeight * i), itemsOffset[a + 1]
								- itemsOffset[a], lineHeight);
						g.drawImage(phoneticImage, 2 + s0 - itemsOffset[a] + x, y
								+ (lineHeight * i), g.LEFT | g.TOP);

						g.setClip(2 + x + s0 + itemsOffset[a + 1]
								- itemsOffset[a], y + (lineHeight * i), s1, lineHeight);
						g.drawString(str.substring(len + 1), 2 + x + s0
								+ itemsOffset[a + 1] - itemsOffset[a], y + (lineHeight * i), g.LEFT
								| g.TOP);
					}
					else
					{
						if (str.indexOf("-22") != -1)
						{
							g.drawString(str, 0 + 2 + x, y + (lineHeight * i), g.LEFT | g.TOP);
						}
						else
						{
							if (Character.isDigit(temp) && str.charAt(str.length() - 2) != '-')
							{
								str = str.substring(0, str.length() - 1);
								int a = "0123456789\u5ec4".indexOf(temp);
								Font f = Font.getDefaultFont();
								int s0 = f.stringWidth(str);

								g.drawString(str, 0 + 2 + x, y + (lineHeight * i), g.LEFT | g.TOP);
								g.setClip(2 + s0 + x, y + (lineHeight * i), itemsOffset[a + 1]
										- itemsOffset[a], lineHeight);

								g.drawImage(phoneticImage, 2 + s0 - itemsOffset[a]
										+ x, y + (lineHeight * i), g.LEFT | g.TOP);
							}
							else
								g.drawString(items[i].text, 0 + 2 + x, y
										+ (lineHeight * i), g.LEFT | g.TOP);
						}
					}
					g.setClip(0 + x, 0 + y, width, height);
				}
			}
		}//for循环,控制WordItem依次绘制
	}

	public final void handleKey(int key)
	{
		// Any key, even an ignored one, restarts the marquee pause.
		scrollTick = 0;
		switch (key)
		{
			// At the top row, asks the host for the entry before the first item's key; null leaves
			// everything unchanged, otherwise rows shift down one, the last is dropped and the
			// selection stays on row 0.
			case '*':
				if (selected > 0)
				{
					selected--;
					return;
				}
				WordItem wi;
				LookupKey first = new LookupKey(items[0].fileNumber, items[0].index);
				if ((wi = host.findEntry(first)) == null)
				{
					return;
				}
				for (int j = itemCount - 1; j > 0; j--)
				{
					items[j] = items[j - 1];
				}
				items[0] = wi;
				break;
			// Mirror of '*': at the bottom row, the entry after the last item's key is appended
			// and the rows shift up one.
			case '#':
				if (selected < itemCount - 1)
				{
					selected++;
					return;
				}
				LookupKey last = new LookupKey(items[itemCount - 1].fileNumber,
						items[itemCount - 1].index);
				if ((wi = host.newEntry(last)) == null)
				{
					if (selected < itemCount - 1)
					{
						selected++;
					}
					return;
				}
				items[0] = null;
				for (int j = 0; j < itemCount - 1; j++)
				{
					items[j] = items[j + 1];
				}
				items[itemCount - 1] = wi;
				break;
			default:
				return;
		}
	}

	/**
	 * Example: py - y = 35 with lineHeight 16 gives row 2; rows at or past itemCount are ignored.
	 * Only the highlight moves, and the host is not called.
	 */
	public final void pointerPressed(int px, int py)
	{
		if (pointerWithinThis(px, py))
		{
			int row;
			if ((row = (py - y) / lineHeight) >= itemCount)
			{
				return;
			}
			if (selected == row)
			{
				return;
			}
			selected = row;
		}
	}

	public final void pointerDragged(int px, int py)
	{
		pointerPressed(px, py);
	}

	/**
	 * Press and drag have already set selected, so scrollTick resets only when the release row
	 * differs from the last pressed or dragged row; a non-null row's key is then sent to
	 * host.onSelect.
	 */
	public final void pointerReleased(int px, int py)
	{
		if (pointerWithinThis(px, py))
		{
			int row;
			if ((row = (py - y) / lineHeight) >= itemCount)
			{
				return;
			}
			if (selected != row)
			{
				scrollTick = 0;
			}
			selected = row;
			if (items[row] == null)
			{
				return;
			}
			LookupKey chosen = new LookupKey(items[row].fileNumber,
					items[row].index);
			host.onSelect(chosen);
		}
	}

	public final void setSelected(int row)
			throws IndexOutOfBoundsException
	{
		// -1 and -2 are accepted and clear the highlight.
		if (row < -2 || row >= itemCount)
		{
			throw new IndexOutOfBoundsException("out of boundry");
		}
		else
		{
			scrollTick = 0;
			selected = row;
		}
	}

	/**
	 * After this, key and pointer handling cover every array element even if more rows exist than
	 * fit; selected is not adjusted.
	 */
	public final void setItems(WordItem newItems[])
	{
		items = newItems;
		itemCount = items.length;
	}
}
