package com.beldarex.imageprocessing;

import android.graphics.Bitmap;

/**
 * Effects computed pixel by pixel, so that they give the same result on every device.
 */
public class PicEffects {

	/**
	 * A new bitmap with the effect: 1 black and white, 2 grey scale, 3 sepia, 6 inverted, 7 blur;
	 * any other code (4, normal) an unchanged copy.
	 */
	public static Bitmap convertPicture(Bitmap source, int code) {
		int width = source.getWidth(), height = source.getHeight();
		int[] pixels = pixels(source);
		if (code == 7) {
			pixels = blur(pixels, width, height);
		}
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i], a = p >>> 24, r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
			int grey = (r * 299 + g * 587 + b * 114) / 1000;
			switch (code) {
			case 1:
				grey = grey < 128 ? 0 : 255;
				pixels[i] = argb(a, grey, grey, grey);
				break;
			case 2:
				pixels[i] = argb(a, grey, grey, grey);
				break;
			case 3:
				pixels[i] = argb(a, (r * 393 + g * 769 + b * 189) / 1000,
						(r * 349 + g * 686 + b * 168) / 1000,
						(r * 272 + g * 534 + b * 131) / 1000);
				break;
			case 6:
				pixels[i] = argb(a, 255 - r, 255 - g, 255 - b);
				break;
			}
		}
		return bitmap(pixels, width, height);
	}

	/**
	 * A sharpened copy: each pixel moves away from the mean of its four neighbours by value / 5
	 * times the difference, so 0 leaves the picture as it is.
	 */
	public static Bitmap processingBitmap(Bitmap source, int value) {
		int width = source.getWidth(), height = source.getHeight();
		int[] in = pixels(source), out = new int[in.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int p = in[y * width + x];
				int[] around = { in[y * width + Math.max(x - 1, 0)],
						in[y * width + Math.min(x + 1, width - 1)],
						in[Math.max(y - 1, 0) * width + x],
						in[Math.min(y + 1, height - 1) * width + x] };
				int[] c = new int[3];
				for (int s = 0; s < 3; s++) {
					int shift = 16 - 8 * s, own = (p >> shift) & 0xff, mean = 0;
					for (int n : around) {
						mean += (n >> shift) & 0xff;
					}
					c[s] = Math.round(own + value / 5f * (own - mean / 4f));
				}
				out[y * width + x] = argb(p >>> 24, c[0], c[1], c[2]);
			}
		}
		return bitmap(out, width, height);
	}

	private static int[] blur(int[] in, int width, int height) {
		int[] out = new int[in.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int dy = -1; dy <= 1; dy++) {
					for (int dx = -1; dx <= 1; dx++) {
						int xx = x + dx, yy = y + dy;
						if (xx >= 0 && yy >= 0 && xx < width && yy < height) {
							int p = in[yy * width + xx];
							a += p >>> 24;
							r += (p >> 16) & 0xff;
							g += (p >> 8) & 0xff;
							b += p & 0xff;
							n++;
						}
					}
				}
				out[y * width + x] = argb(a / n, r / n, g / n, b / n);
			}
		}
		return out;
	}

	static int[] pixels(Bitmap source) {
		int[] pixels = new int[source.getWidth() * source.getHeight()];
		source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(),
				source.getHeight());
		return pixels;
	}

	static Bitmap bitmap(int[] pixels, int width, int height) {
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	/**
	 * A pixel of the given channels, each held to 0..255.
	 */
	static int argb(int a, int r, int g, int b) {
		return (a << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
	}

	private static int clamp(int c) {
		return Math.max(0, Math.min(255, c));
	}
}
