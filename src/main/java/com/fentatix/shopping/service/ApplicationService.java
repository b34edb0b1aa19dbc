/*
 * Builds fixed sample product data: product cards as MainCardModel objects, HTML-formatted
 * description strings and lists of image URLs. Every method is static and keeps no state between
 * calls, so they can be called in any order. Each call builds new objects, and card ratings come
 * from Math.random, so two calls give cards with different ratings.
 */
package com.fentatix.shopping.service;

import com.fentatix.shopping.model.MainCardModel;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ApplicationService
{
	/**
	 * Builds four cards with ids "0" to "3" in loop order. The branch for each i sets titles,
	 * prices, a rating and the i-th entry of inputImageURL, so the loop bound must stay within the
	 * array's four entries or the lookup throws ArrayIndexOutOfBoundsException.
	 */
	public static ArrayList<MainCardModel> getRelatedProduct()
	{
		ArrayList<MainCardModel> inputRelatedProduct = new ArrayList<>();
		// Indexed directly by the loop counter, so entry 0 goes to card "0", entry 1 to card "1",
		// and so on.
		String[] inputImageURL = {"https://media.example/2015/03/original_image_man_4.jpg?w=", "https://media.example/2015/03/original_image_man_3.jpg?w=",
				"https://media.example/2015/03/original_image_man_2.jpg?w=", "https://media.example/2015/03/original_image_man_1.jpg?w="};
		
		// The loop bound and the four branches below must stay in step, since only i values 0 to 3
		// have a branch.
		for (int i = 0; i < 4; i++)
		{
			MainCardModel rowObj = new MainCardModel();
			rowObj.setId(Integer.toString(i));
			
			if (i == 0)
			{
				rowObj.setHeaderTitle("Plain");
				rowObj.setSecondaryTitle("Amnesia Ibiza");
				// Math.random() returns a value in [0, 1), so this rating lies in [0, 5). Each
				// branch scales by its own factor, so card 1, for example, always gets a rating
				// below 2.0.
				rowObj.setRating((float) (Math.random() * 5));
				rowObj.setPrice1(new BigDecimal("250"));
				rowObj.setImageUrl(inputImageURL[i]);
			} else if (i == 1)
			{
				rowObj.setHeaderTitle("Poker");
				rowObj.setSecondaryTitle("Amnesia Ibiza");
				rowObj.setRating((float) (Math.random() * 2.0));
				rowObj.setPrice1(new BigDecimal("210"));
				// Only cards 1 and 2 get a second price, and cards 0 and 3 leave price2 unset, so
				// code reading the cards must handle a card without one.
				rowObj.setPrice2(new BigDecimal("310"));
				rowObj.setImageUrl(inputImageURL[i]);
			} else if (i == 2)
			{
				rowObj.setHeaderTitle("I Was There");
				rowObj.setSecondaryTitle("Amnesia Ibiza");
				rowObj.setRating((float) (Math.random() * 4.5));
				rowObj.setPrice1(new BigDecimal("20"));
				rowObj.setPrice2(new BigDecimal("100"));
				rowObj.setImageUrl(inputImageURL[i]);
			} else if (i == 3)
			{
				rowObj.setHeaderTitle("A Life Style");
				rowObj.setSecondaryTitle("Amnesia Ibiza");
				rowObj.setRating((float) (Math.random() * 5.0));
				rowObj.setPrice1(new BigDecimal("40"));
				rowObj.setImageUrl(inputImageURL[i]);
			}
			
			// Added after the branches, so a card is added even if no branch set its fields.
			inputRelatedProduct.add(rowObj);
		}
		
		return inputRelatedProduct;
	}

	/**
	 * Returns an HTML fragment of bold labels followed by values, separated by br tags. It only
	 * displays as intended where the caller renders it as HTML.
	 */
	public static String getModelDescription()
	{
		StringBuilder inputModelDescription = new StringBuilder();
		// The double break after the heading leaves a blank line before the first measurement.
		inputModelDescription.append("<strong>Model's body measurements : </strong><br/><br/>");
		inputModelDescription.append("<strong>Height : </strong>189cm<br/>");
		inputModelDescription.append("<strong>Chest : </strong>40/101cm<br/>");
		inputModelDescription.append("<strong>Waist : </strong>31/78.7cm<br/>");
		inputModelDescription.append("<strong>Hips : </strong>39/100.7cm<br/>");
		// Ends with a double break, so text appended after this fragment starts after a blank
		// line.
		inputModelDescription.append("<strong>Size of model garment : </strong>L (Large)<br/><br/>");

		return inputModelDescription.toString();
	}

	/**
	 * Returns an HTML fragment in three blocks (colour, care label and composition), each heading
	 * followed by a blank line.
	 */
	public static String getProductDescription()
	{
		StringBuilder inputProductDescription = new StringBuilder();
		
		inputProductDescription.append("<strong>Colour : </strong>Grey<br/><br/>");
		inputProductDescription.append("<strong>Care Label : </strong><br/><br/>");
		inputProductDescription.append("- Machine wash cold<br/>");
		inputProductDescription.append("- Do not bleach<br/>");
		inputProductDescription.append("- Tumble dry low<br/>");
		inputProductDescription.append("- Warm iron<br/>");
		inputProductDescription.append("- DO not dry clean<br/>");
		inputProductDescription.append("- Wash inside out<br/>");
		inputProductDescription.append("- Do not iron on print<br/><br/>");
		// Each section heading ends with a double break, which separates it from its list of
		// dash-prefixed items.
		inputProductDescription.append("<strong>Composition : </strong><br/><br/>");
		inputProductDescription.append("- Cotton blend<br/><br/>");
		inputProductDescription.append("- Wash with similar colours<br/>");
		inputProductDescription.append("- Wash with similar colours<br/>");
		inputProductDescription.append("- Wash with similar colours<br/>");
		inputProductDescription.append("- Wash with similar colours<br/>");
		// The final entry has no trailing break, so the fragment ends on text rather than on a
		// tag.
		inputProductDescription.append("- Wash with similar colours");

		return inputProductDescription.toString();
	}

	/**
	 * Returns plain text with no HTML tags, unlike the other description methods.
	 */
	public static String getBrandDescription()
	{
		StringBuilder inputBrandDescription = new StringBuilder();
		inputBrandDescription.append("Lorem ipsum dolor sit amet, consectetur adipiscing elit. Proin dignissim arcu vel dolor vulputate dictum. Nam eu orci fermentum risus blandit feugiat. Duis bibendum purus in tortor volutpat molestie.");
		// Starts with a space so it does not run into the period that ends the first appended
		// part.
		inputBrandDescription.append(" Praesent tincidunt tortor quis nunc faucibus, non placerat felis vulputate. Nullam vel diam feugiat, viverra ligula at, laoreet leo.");

		return inputBrandDescription.toString();
	}

	/**
	 * Detail image URLs of a product
	 */
	public static ArrayList<String> getImageURLDetails()
	{
		// A new list is built on each call, so a caller that adds or removes entries does not
		// change what later calls return.
		ArrayList<String> inputImageURLDetalArray = new ArrayList<>();
		
		inputImageURLDetalArray.add("https://media.example/2015/04/sample_image_detail_man_1.jpg");
		inputImageURLDetalArray.add("https://media.example/2015/04/sample_image_detail_man_2.jpg");
		inputImageURLDetalArray.add("https://media.example/2015/04/sample_image_detail_man_3.jpg");
		inputImageURLDetalArray.add("https://media.example/2015/04/sample_image_detail_man_4.jpg");
		inputImageURLDetalArray.add("https://media.example/2015/04/sample_image_detail_man_5.jpg");
		inputImageURLDetalArray.add("https://media.example/2015/04/sample_image_detail_man_6.jpg");
		return inputImageURLDetalArray;
	}
	
	/**
	 * Sample data from which a product card is built
	 * 
	 * @param i position of the card
	 * @return MainCardModel
	 */
	public static MainCardModel getMainCardModel(int i)
	{
		// Built fresh on each call, so callers can change the returned card without affecting
		// other calls.
		MainCardModel rowObj = new MainCardModel();

		// Holds thirteen URLs at indexes 0 to 12, but the branches below read only indexes 0 to 9.
		String[] inputImageURL = {"https://media.example/2015/03/original_image_man_13.jpg?w=", "https://media.example/2015/03/original_image_man_12.jpg?w=",
				"https://media.example/2015/03/original_image_man_11.jpg?w=", "https://media.example/2015/03/original_image_man_10.jpg?w=",
				"https://media.example/2015/03/original_image_man_9.jpg?w=", "https://media.example/2015/03/original_image_man_8.jpg?w=",
				"https://media.example/2015/03/original_image_man_7.jpg?w=", "https://media.example/2015/03/original_image_man_6.jpg?w=",
				"https://media.example/2015/03/original_image_man_5.jpg?w=", "https://media.example/2015/03/original_image_man_4.jpg?w=",
				"https://media.example/2015/03/original_image_man_3.jpg?w=", "https://media.example/2015/03/original_image_man_2.jpg?w=",
				"https://media.example/2015/03/original_image_man_1.jpg?w="};

		// Set before the branches, so any i without a branch still yields a card with its id set.
		// For example, i = 12 gives id "12" with no title, price, rating, image or discount, and i
		// = -1 gives id "-1" likewise.
		rowObj.setId(Integer.toString(i));
		
		// Cards 0 to 3 repeat the titles, prices and rating factors of getRelatedProduct but take
		// their images from this method's own array.
		if (i == 0)
		{
			rowObj.setHeaderTitle("Plain");
			rowObj.setSecondaryTitle("Amnesia Ibiza");
			rowObj.setRating((float) (Math.random() * 5));
			rowObj.setPrice1(new BigDecimal("250"));
			rowObj.setImageUrl(inputImageURL[i]);
			// The discount is a ready-formatted percentage string. Only cards 0, 3, 4 and 8 get
			// one, so the others leave it unset.
			rowObj.setDiscount("20%");
		} else if (i == 1)
		{
			rowObj.setHeaderTitle("Poker");
			rowObj.setSecondaryTitle("Amnesia Ibiza");
			rowObj.setRating((float) (Math.random() * 2.0));
			rowObj.setPrice1(new BigDecimal("210"));
			// Cards 1, 2, 4, 6, 7 and 9 get a second price, and the rest leave price2 unset.
			rowObj.setPrice2(new BigDecimal("310"));
			rowObj.setImageUrl(inputImageURL[i]);
		} else if (i == 2)
		{
			rowObj.setHeaderTitle("I Was There");
			rowObj.setSecondaryTitle("Amnesia Ibiza");
			rowObj.setRating((float) (Math.random() * 4.5));
			rowObj.setPrice1(new BigDecimal("20"));
			rowObj.setPrice2(new BigDecimal("100"));
			rowObj.setImageUrl(inputImageURL[i]);
		} else if (i == 3)
		{
			rowObj.setHeaderTitle("A Life Style");
			rowObj.setSecondaryTitle("Amnesia Ibiza");
			rowObj.setRating((float) (Math.random() * 5.0));
			rowObj.setPrice1(new BigDecimal("40"));
			rowObj.setImageUrl(inputImageURL[i]);
			rowObj.setDiscount("30%");
		} else if (i == 4)
		{
			rowObj.setHeaderTitle("Remember");
			rowObj.setSecondaryTitle("Amnesia Ibiza");
			rowObj.setRating((float) (Math.random() * 4.0));
			rowObj.setPrice1(new BigDecimal("110"));
			rowObj.setPrice2(new BigDecimal("570"));
			rowObj.setImageUrl(inputImageURL[i]);
			rowObj.setDiscount("15%");
		} else if (i == 5)
		{
			rowObj.setHeaderTitle("Retro");
			rowObj.setSecondaryTitle("Amnesia Ibiza");
			rowObj.setRating((float) (Math.random() * 4.2));
			rowObj.setPrice1(new BigDecimal("320"));
			rowObj.setImageUrl(inputImageURL[i]);
		} else if (i == 6)
		{
			rowObj.setHeaderTitle("Sleep");
			rowObj.setSecondaryTitle("Amnesia Ibiza");
			rowObj.setRating((float) (Math.random() * 3.0));
			rowObj.setPrice1(new BigDecimal("100"));
			rowObj.setPrice2(new BigDecimal("130"));
			rowObj.setImageUrl(inputImageURL[i]);
		} else if (i == 7)
		{
			rowObj.setHeaderTitle("Sunset");
			rowObj.setSecondaryTitle("Amnesia Ibiza");
			rowObj.setRating((float) (Math.random() * 4.0));
			rowObj.setPrice1(new BigDecimal("240"));
			rowObj.setPrice2(new BigDecimal("124"));
			rowObj.setImageUrl(inputImageURL[i]);
		} else if (i == 8)
		{
			rowObj.setHeaderTitle("Cosmic");
			rowObj.setSecondaryTitle("Amnesia Ibiza");
			rowObj.setRating((float) (Math.random() * 3.5));
			rowObj.setPrice1(new BigDecimal("24"));
			rowObj.setImageUrl(inputImageURL[i]);
			rowObj.setDiscount("25%");
		} else if (i == 9)
		{
			rowObj.setHeaderTitle("Dart");
			rowObj.setSecondaryTitle("Amnesia Ibiza");
			rowObj.setRating((float) (Math.random() * 3.5));
			rowObj.setPrice1(new BigDecimal("24"));
			rowObj.setPrice2(new BigDecimal("80"));
			rowObj.setImageUrl(inputImageURL[i]);
		}

		// Ratings are drawn anew on each call, so two calls with the same i return cards with
		// equal fields apart from the rating.
		return rowObj;
	}
}
