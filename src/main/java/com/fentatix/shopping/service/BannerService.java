/*
 * Builds fixed sample lists of BannerProduct and MainCardModel items for display, using hard-coded
 * image URLs, descriptions, prices and discount labels. Every method is static, takes no input and
 * returns a new ArrayList filled with new objects, so callers own what they get and can change it
 * without affecting later calls. Some methods read the shared static URL arrays by position, so
 * each array must hold at least as many entries as the loop that reads it. Card ratings come from
 * Math.random(), so the same method gives different ratings on each call. No call order is needed,
 * because the static arrays are set up when the class loads.
 */
package com.fentatix.shopping.service;

import com.fentatix.shopping.model.BannerProduct;
import com.fentatix.shopping.model.MainCardModel;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Holds no instance state; all data lives in static arrays or in literals inside each method, and
 * nothing here is cached between calls.
 */
public class BannerService {

    /**
     * Four span-layout image URLs, read only by getBannerDataProducts at index pos - 1 for
     * positions 1 to 4, so the array needs at least four entries. The same four URLs are repeated
     * as literals at the start of getBannerShoes, so editing this array does not change that list.
     */
    private static String[] imagesDataURL = {
            "https://media.example/2015/06/shoes-211424_12802.jpg",  // Span Layout
            "https://media.example/2015/06/shoes-115102_12802.jpg",  // Span Layout
            "https://media.example/2015/06/womens-shoes-178162_12802.jpg",  // Span Layout
            "https://media.example/2015/06/high-heels-606323_12802.jpg"   // Span Layout
    };

    /**
     * Returns four banners in order, where entry k takes bannerImageURL[k] and the description
     * "Application banner sample k+1". It produces the same URLs and text as
     * getBannerProduct3ForSlider, but each method keeps its own local array, so editing one does
     * not affect the other.
     */
    public static ArrayList<BannerProduct> getBannerProduct3Slider() {
        String bannerImageURL[] = {
                "https://media.example/2015/07/model-835770_1280.jpg",
                "https://media.example/2015/07/business-841174_1280.jpg",
                "https://media.example/2015/07/student-849825_1280.jpg",
                "https://media.example/2015/07/fashion-828895_1280.jpg"
        };
        ArrayList<BannerProduct> lisBanner = new ArrayList<BannerProduct>();
        BannerProduct banner = new BannerProduct();
        banner.setImageUrl(bannerImageURL[0]);
        banner.setDescription("Application banner sample 1");
        lisBanner.add(banner);

        // A new object is needed before each add because the list stores references; setting
        // fields on the previous object again would leave every entry pointing at one banner
        // showing the last values set.
        banner = new BannerProduct();
        banner.setImageUrl(bannerImageURL[1]);
        banner.setDescription("Application banner sample 2");
        lisBanner.add(banner);

        banner = new BannerProduct();
        banner.setImageUrl(bannerImageURL[2]);
        banner.setDescription("Application banner sample 3");
        lisBanner.add(banner);

        banner = new BannerProduct();
        banner.setImageUrl(bannerImageURL[3]);
        banner.setDescription("Application banner sample 4");
        lisBanner.add(banner);

        return lisBanner;
    }

    /**
     * Gives the same four URL and description pairs, in the same order, as
     * getBannerProduct3Slider, built from a separate local array.
     */
    public static ArrayList<BannerProduct> getBannerProduct3ForSlider() {
        String bannerImageURL[] = {
                "https://media.example/2015/07/model-835770_1280.jpg",
                "https://media.example/2015/07/business-841174_1280.jpg",
                "https://media.example/2015/07/student-849825_1280.jpg",
                "https://media.example/2015/07/fashion-828895_1280.jpg"
        };
        ArrayList<BannerProduct> lisBanner = new ArrayList<BannerProduct>();
        BannerProduct banner = new BannerProduct();
        banner.setImageUrl(bannerImageURL[0]);
        banner.setDescription("Application banner sample 1");
        lisBanner.add(banner);

        banner = new BannerProduct();
        banner.setImageUrl(bannerImageURL[1]);
        banner.setDescription("Application banner sample 2");
        lisBanner.add(banner);

        banner = new BannerProduct();
        banner.setImageUrl(bannerImageURL[2]);
        banner.setDescription("Application banner sample 3");
        lisBanner.add(banner);

        banner = new BannerProduct();
        banner.setImageUrl(bannerImageURL[3]);
        banner.setDescription("Application banner sample 4");
        lisBanner.add(banner);

        return lisBanner;
    }

    /**
     * Builds six banners: positions 0 and 5 are full-layout entries with literal URLs, and
     * positions 1 to 4 are span-layout entries whose images come from imagesDataURL.
     */
    public static ArrayList<BannerProduct> getBannerDataProducts() {
        ArrayList<BannerProduct> banner3 = new ArrayList<BannerProduct>();
        // With six items the span branch covers positions 1 to 4, which map to array indexes 0 to
        // 3. A position above 5 would fall into the else branch and get a description but no image
        // URL from this code.
        int noOfItems = 6;
        BannerProduct bannerData;
        for (int pos = 0; pos < noOfItems; pos++) {
            bannerData = new BannerProduct();
            // Worked case: pos 3 takes imagesDataURL[2] and gets the description "Banner with Span
            // Layout 3"; pos 1 takes index 0.
            if (pos > 0 && pos < 5) {
                // Span layout
                bannerData.setImageUrl(imagesDataURL[pos - 1]);
                // Only span entries call setFullLayout, and they set it to false; full-layout
                // entries never set the flag here, so they keep whatever BannerProduct starts
                // with.
                bannerData.setFullLayout(false);
                bannerData.setDescription("Banner with Span Layout " + Integer.toString(pos));
            } else {
                // Full Layout
                if (pos == 0) {
                    bannerData.setImageUrl("https://media.example/2015/06/glasses-190971_19202.jpg");
                } else if (pos == 5) {
                    bannerData.setImageUrl("https://media.example/2015/06/macbook-336704_19202.jpg");
                }
                // The description uses the position, so the two full-layout entries read "Banner
                // with Full Layout 0" and "Banner with Full Layout 5".
                bannerData.setDescription("Banner with Full Layout " + Integer.toString(pos));
            }
            banner3.add(bannerData);
        }
        return banner3;
    }

    /**
     * Builds seven watch cards in which the id is the position as a string and the image is
     * imagesWatchURL[pos]. Only position 0 sets a header title; the other positions set only a
     * secondary title such as "Watch 2", with prices and a rating.
     */
    public static ArrayList<MainCardModel> getBanner4ForTopChoices() {
        ArrayList<MainCardModel> AdapterList = new ArrayList<MainCardModel>();
        MainCardModel ew;
        // The if chain covers positions 0 to 6, and imagesWatchURL holds seven entries, so raising
        // this count means adding both a branch and a URL, or the indexing fails with an
        // out-of-bounds error.
        int noOfItems = 7;
        for (int pos = 0; pos < noOfItems; pos++) {
            ew = new MainCardModel();
            ew.setId(Integer.toString(pos));
            if (pos == 0) {
                ew.setHeaderTitle("Plain");
                ew.setSecondaryTitle("Watch 1");
                // Math.random() returns a value in [0, 1), so multiplying by 5 gives a rating in
                // [0, 5) that is then cast to float. For example, 0.5 gives 2.5. The multiplier
                // sets the cap for each card, so position 1 uses 2 and stays below 2.
                ew.setRating((float) (Math.random() * 5));
                ew.setPrice1(new BigDecimal("250"));
                ew.setImageUrl(imagesWatchURL[pos]);
            } else if (pos == 1) {
                ew.setSecondaryTitle("Watch 2");
                ew.setRating((float) (Math.random() * 2));
                ew.setPrice1(new BigDecimal("210"));
                // Only positions 1 and 2 set a second price, so 210 and 310 here and 20 and 100
                // next; the other cards set only price1.
                ew.setPrice2(new BigDecimal("310"));
                ew.setImageUrl(imagesWatchURL[pos]);
            } else if (pos == 2) {
                ew.setSecondaryTitle("Watch 3");
                ew.setRating((float) (Math.random() * 4.5));
                ew.setPrice1(new BigDecimal("20"));
                ew.setPrice2(new BigDecimal("100"));
                ew.setImageUrl(imagesWatchURL[pos]);
            } else if (pos == 3) {
                ew.setSecondaryTitle("Watch 4");
                ew.setRating((float) (Math.random() * 5));
                ew.setPrice1(new BigDecimal("40"));
                ew.setImageUrl(imagesWatchURL[pos]);
            } else if (pos == 4) {
                ew.setSecondaryTitle("Watch 5");
                ew.setRating((float) (Math.random() * 5));
                ew.setPrice1(new BigDecimal("40"));
                ew.setImageUrl(imagesWatchURL[pos]);
            } else if (pos == 5) {
                ew.setSecondaryTitle("Watch 6");
                ew.setRating((float) (Math.random() * 5));
                ew.setPrice1(new BigDecimal("40"));
                ew.setImageUrl(imagesWatchURL[pos]);
            } else if (pos == 6) {
                ew.setSecondaryTitle("Watch 7");
                ew.setRating((float) (Math.random() * 5));
                ew.setPrice1(new BigDecimal("40"));
                ew.setImageUrl(imagesWatchURL[pos]);
            }
            AdapterList.add(ew);
        }
        return AdapterList;
    }

    /**
     * Four image URLs shared by two methods: getBanner3ProductForNewArrive reads all four and
     * getBanner3ProductForDiscount reads the first two. The array is package-visible and not
     * final, so any change to it alters both lists.
     */
    static String[] imagesForNewArriveURL = {
            "https://media.example/2015/03/original_image_man_4.jpg?w=",  // New arrive
            "https://media.example/2015/03/original_image_man_3.jpg?w=",  // New arrive
            "https://media.example/2015/03/original_image_man_2.jpg?w=",  // New arrive
            "https://media.example/2015/03/original_image_man_1.jpg?w="   // New arrive
    };

    /**
     * Builds four cards with ids "0" to "3". Each has its own header title, the shared secondary
     * title "Amnesia Ibiza", and the image at the same index in imagesForNewArriveURL.
     */
    public static ArrayList<MainCardModel> getBanner3ProductForNewArrive() {


        ArrayList<MainCardModel> AdapterList = new ArrayList<MainCardModel>();
        MainCardModel ew;
        // Four matches both the number of branches and the length of imagesForNewArriveURL, so a
        // fifth item needs a new URL and a new branch.
        int noOfItems = 4;

        for (int pos = 0; pos < noOfItems; pos++) {
            ew = new MainCardModel();
            ew.setId(Integer.toString(pos));
            if (pos == 0) {
                ew.setHeaderTitle("Plain");
                ew.setSecondaryTitle("Amnesia Ibiza");
                ew.setRating((float) (Math.random() * 5));
                ew.setPrice1(new BigDecimal("250"));
                ew.setImageUrl(imagesForNewArriveURL[0]);
            } else if (pos == 1) {
                ew.setHeaderTitle("Poker");
                ew.setSecondaryTitle("Amnesia Ibiza");
                ew.setRating((float) (Math.random() * 2));
                ew.setPrice1(new BigDecimal("210"));
                // Positions 1 and 2 carry two prices; positions 0 and 3 set only price1.
                ew.setPrice2(new BigDecimal("310"));
                ew.setImageUrl(imagesForNewArriveURL[1]);
            } else if (pos == 2) {
                ew.setHeaderTitle("I Was There");
                ew.setSecondaryTitle("Amnesia Ibiza");
                ew.setRating((float) (Math.random() * 4.5));
                ew.setPrice1(new BigDecimal("20"));
                ew.setPrice2(new BigDecimal("100"));
                ew.setImageUrl(imagesForNewArriveURL[2]);
            } else if (pos == 3) {
                ew.setHeaderTitle("A Life Style");
                ew.setSecondaryTitle("Amnesia Ibiza");
                ew.setRating((float) (Math.random() * 5));
                ew.setPrice1(new BigDecimal("40"));
                ew.setImageUrl(imagesForNewArriveURL[3]);
            }
            AdapterList.add(ew);
        }
        return AdapterList;
    }


    /**
     * Returns four promotion banners that take their images from indexes 0 to 3 of the local
     * array, with the same "Application banner sample N" descriptions that the other sliders use.
     */
    public static ArrayList<BannerProduct> getBannerProduct3ForPromotionSlider() {
        // ======  Banner for Promotion Slider ===================/
        String bannerImageURL[] = {
                "https://media.example/2015/07/jeans-828693.jpg?w=",
                "https://media.example/2015/07/vogue-405148.jpg?w=",
                "https://media.example/2015/07/flower-child.jpg?w=",
                "https://media.example/2015/07/nicholas-232057.jpg?w=",
                "https://media.example/2015/07/hang.jpg?w="
        };
        ArrayList<BannerProduct> lisBanner = new ArrayList<BannerProduct>();
        BannerProduct banner = new BannerProduct();
        banner.setImageUrl(bannerImageURL[0]);
        banner.setDescription("Application banner sample 1");
        lisBanner.add(banner);

        banner = new BannerProduct();
        banner.setImageUrl(bannerImageURL[1]);
        banner.setDescription("Application banner sample 2");
        lisBanner.add(banner);

        banner = new BannerProduct();
        banner.setImageUrl(bannerImageURL[2]);
        banner.setDescription("Application banner sample 3");
        lisBanner.add(banner);

        banner = new BannerProduct();
        banner.setImageUrl(bannerImageURL[3]);
        banner.setDescription("Application banner sample 4");
        lisBanner.add(banner);

        return lisBanner;
    }

    /*
        Discount for Men and Women
     */

    public static ArrayList<MainCardModel> getBanner3ProductForDiscount() {

        // Fills one list in two phases, first two men's cards and then three women's cards, for
        // five entries in that order. Ids start again at "0" in the second loop, so "0" and "1"
        // each appear twice, and callers cannot treat the id as unique within this list.
        ArrayList<MainCardModel> AdapterList = new ArrayList<MainCardModel>();
        MainCardModel smDiscount;
        int noOfItems = 2;

        for (int pos = 0; pos < noOfItems; pos++) {
            smDiscount = new MainCardModel();
            smDiscount.setId(Integer.toString(pos));
            if (pos == 0) {
                smDiscount.setHeaderTitle("Plain");
                smDiscount.setSecondaryTitle("Amnesia Ibiza");
                smDiscount.setRating((float) (Math.random() * 5));
                smDiscount.setPrice1(new BigDecimal("250"));
                smDiscount.setImageUrl(imagesForNewArriveURL[0]);
                // Discounts are stored as display strings such as "20% OFF" or "DISC 30%". Nothing
                // here computes them from the prices, so changing a price does not change its
                // label.
                smDiscount.setDiscount("20% OFF");
            } else if (pos == 1) {
                smDiscount.setHeaderTitle("Poker");
                smDiscount.setSecondaryTitle("Amnesia Ibiza");
                smDiscount.setRating((float) (Math.random() * 2));
                smDiscount.setPrice1(new BigDecimal("210"));
                smDiscount.setPrice2(new BigDecimal("310"));
                smDiscount.setImageUrl(imagesForNewArriveURL[1]);
                smDiscount.setDiscount("30% OFF");
            }
            AdapterList.add(smDiscount);
        }

        // Women fashion discount
        int i = 0;
        // i starts at 0 and each branch increments it once, so i always equals j on entry; for
        // example, pass j = 1 takes the i == 1 branch. Images come from imagesTopWomanClothURL
        // indexes 0 to 2.
        for (int j = 0; j < 3; j++) {
            smDiscount = new MainCardModel();
            smDiscount.setId(Integer.toString(j));
            if (i == 0) {
                smDiscount.setHeaderTitle("Women Plain");
                smDiscount.setSecondaryTitle("Amnesia Ibiza");
                smDiscount.setRating((float) (Math.random() * 5));
                smDiscount.setPrice1(new BigDecimal("30"));
                smDiscount.setDiscount("DISC 30%");
                // imagesTopWomanClothURL is declared further down, but static fields are
                // initialized when the class loads, before any method can run, so the array is
                // already filled when this line reads it.
                smDiscount.setImageUrl(imagesTopWomanClothURL[i]);
                i++;
            } else if (i == 1) {
                smDiscount.setHeaderTitle("Women Poker");
                smDiscount.setSecondaryTitle("Amnesia Ibiza");
                smDiscount.setRating((float) (Math.random() * 2));
                smDiscount.setPrice1(new BigDecimal("130"));
                smDiscount.setPrice2(new BigDecimal("310"));
                smDiscount.setDiscount("70% OFF");
                smDiscount.setImageUrl(imagesTopWomanClothURL[i]);
                i++;
            } else if (i == 2) {
                smDiscount.setHeaderTitle("I Was There");
                smDiscount.setSecondaryTitle("Amnesia Ibiza");
                smDiscount.setRating((float) (Math.random() * 4.5));
                smDiscount.setPrice1(new BigDecimal("20"));
                smDiscount.setDiscount("DISC 60%");
                smDiscount.setImageUrl(imagesTopWomanClothURL[i]);
                i++;
            }
            AdapterList.add(smDiscount);
        }
        return AdapterList;
    }

    // Women Clothes

    static String[] imagesTopWomanClothURL = {
            "https://media.example/2015/07/image_woman_12.jpg?w=",  // Women clothes
            "https://media.example/2015/07/image_woman_11.jpg?w=",  // Women clothes
            "https://media.example/2015/07/image_woman_10.jpg?w=",  // Women clothes
            "https://media.example/2015/07/image_woman_9.jpg?w=",   // Women clothes
            "https://media.example/2015/07/image_woman_8.jpg?w=",   // Women clothes
            "https://media.example/2015/07/image_woman_5.jpg?w=",   // Women clothes
    };

    public static ArrayList<MainCardModel> getBanner3ProductForWomenCloth() {
        // Object used for each women clothes item
        MainCardModel ewBestWomenClothItems;
        // Builds a fresh list of six women's clothing cards with ids "0" to "5" and images from
        // imagesTopWomanClothURL[pos].
        ArrayList<MainCardModel> listProducts = new ArrayList<MainCardModel>();
        // Total's number of items
        int noOfItems = 6;
        // Looping through items and add one item per position
        for (int pos = 0; pos < noOfItems; pos++) {
            ewBestWomenClothItems = new MainCardModel();
            ewBestWomenClothItems.setId(Integer.toString(pos));
            if (pos == 0) {
                ewBestWomenClothItems.setHeaderTitle("Women Plain");
                ewBestWomenClothItems.setSecondaryTitle("Amnesia Ibiza");
                ewBestWomenClothItems.setRating((float) (Math.random() * 5));
                ewBestWomenClothItems.setPrice1(new BigDecimal("250"));
                ewBestWomenClothItems.setImageUrl(imagesTopWomanClothURL[pos]);
            } else if (pos == 1) {
                ewBestWomenClothItems.setHeaderTitle("Women Poker");
                ewBestWomenClothItems.setSecondaryTitle("Amnesia Ibiza");
                ewBestWomenClothItems.setRating((float) (Math.random() * 2));
                ewBestWomenClothItems.setPrice1(new BigDecimal("210"));
                ewBestWomenClothItems.setPrice2(new BigDecimal("310"));
                ewBestWomenClothItems.setImageUrl(imagesTopWomanClothURL[pos]);
            } else if (pos == 2) {
                ewBestWomenClothItems.setHeaderTitle("I Was There");
                ewBestWomenClothItems.setSecondaryTitle("Amnesia Ibiza");
                ewBestWomenClothItems.setRating((float) (Math.random() * 4.5));
                ewBestWomenClothItems.setPrice1(new BigDecimal("20"));
                ewBestWomenClothItems.setPrice2(new BigDecimal("100"));
                ewBestWomenClothItems.setImageUrl(imagesTopWomanClothURL[pos]);
            } else if (pos == 3) {
                ewBestWomenClothItems.setHeaderTitle("Women A Life Style");
                ewBestWomenClothItems.setSecondaryTitle("Amnesia Ibiza");
                ewBestWomenClothItems.setRating((float) (Math.random() * 5));
                ewBestWomenClothItems.setPrice1(new BigDecimal("40"));
                ewBestWomenClothItems.setImageUrl(imagesTopWomanClothURL[pos]);
            } else if (pos == 4) {
                ewBestWomenClothItems.setHeaderTitle("Remember");
                ewBestWomenClothItems.setSecondaryTitle("Amnesia Ibiza");
                ewBestWomenClothItems.setRating((float) (Math.random() * 4));
                ewBestWomenClothItems.setPrice1(new BigDecimal("110"));
                // Position 4 is the only card in this list with a discount label ("15%");
                // positions 1, 2 and 4 set two prices, and the rest set one.
                ewBestWomenClothItems.setPrice2(new BigDecimal("570"));
                ewBestWomenClothItems.setDiscount("15%");
                ewBestWomenClothItems.setImageUrl(imagesTopWomanClothURL[pos]);
            } else if (pos == 5) {
                ewBestWomenClothItems.setHeaderTitle("Retro");
                ewBestWomenClothItems.setSecondaryTitle("Amnesia Ibiza");
                // The multiplier 4.2 keeps this card's random rating below 4.2; each card's cap is
                // chosen separately.
                ewBestWomenClothItems.setRating((float) (Math.random() * 4.2));
                ewBestWomenClothItems.setPrice1(new BigDecimal("320"));
                ewBestWomenClothItems.setImageUrl(imagesTopWomanClothURL[pos]);
            }

            listProducts.add(ewBestWomenClothItems);
        }
        return listProducts;
    }

    /**
     * Returns four banners in array order, each described "Application banner sample N", built
     * from its own local URL array.
     */
    public static ArrayList<BannerProduct> getBanner2Slider() {
        String bannerImageURL[] = {
                "https://media.example/2015/06/couple-598315_1280.jpg",
                "https://media.example/2015/06/photographer-407068_19202.jpg",
                "https://media.example/2015/06/model-596068_12802.jpg",
                "https://media.example/2015/06/beauty-725094_19202.jpg"

        };
        ArrayList<BannerProduct> lisBanner = new ArrayList<BannerProduct>();
        // As in the other sliders, each banner is a new object, so the four list entries stay
        // distinct.
        BannerProduct banner = new BannerProduct();
        banner.setImageUrl(bannerImageURL[0]);
        banner.setDescription("Application banner sample 1");
        lisBanner.add(banner);

        banner = new BannerProduct();
        banner.setImageUrl(bannerImageURL[1]);
        banner.setDescription("Application banner sample 2");
        lisBanner.add(banner);

        banner = new BannerProduct();
        banner.setImageUrl(bannerImageURL[2]);
        banner.setDescription("Application banner sample 3");
        lisBanner.add(banner);

        banner = new BannerProduct();
        banner.setImageUrl(bannerImageURL[3]);
        banner.setDescription("Application banner sample 4");
        lisBanner.add(banner);

        return lisBanner;
    }

    /**
     * Returns five banners with literal URLs and "Glasses Discount N%" labels. The content and
     * order are the same as getBannerGlasses, but the two are built separately, so an edit must be
     * made in both places to keep them matching.
     */
    public static ArrayList<BannerProduct> getBannerFooterProducts() {
        // ======== Footer Banner =============================/
        ArrayList<BannerProduct> lisBanner = new ArrayList<BannerProduct>();

        // The label text is only a description; no discount value is stored as a number here.
        BannerProduct banner1 = new BannerProduct();
        banner1.setImageUrl("https://media.example/2015/06/macbook-336704_19202.jpg");
        banner1.setDescription("Glasses Discount 20%");
        lisBanner.add(banner1);

        banner1 = new BannerProduct();
        banner1.setImageUrl("https://media.example/2015/06/glasses-190971_19202.jpg");
        banner1.setDescription("Glasses Discount 40%");
        lisBanner.add(banner1);

        banner1 = new BannerProduct();
        banner1.setImageUrl("https://media.example/2015/06/glasses-664078_19202.jpg");
        banner1.setDescription("Glasses Discount 50%");
        lisBanner.add(banner1);

        banner1 = new BannerProduct();
        banner1.setImageUrl("https://media.example/2015/06/sunglasses-384567_19202.jpg");
        banner1.setDescription("Glasses Discount 10%");
        lisBanner.add(banner1);

        banner1 = new BannerProduct();
        banner1.setImageUrl("https://media.example/2015/06/glasses-539549_19202.jpg");
        banner1.setDescription("Glasses Discount 20%");
        lisBanner.add(banner1);

        return lisBanner;
    }

    /**
     * Returns four banners from its own local URL array, in array order, with "Application banner
     * sample N" descriptions.
     */
    public static ArrayList<BannerProduct> getBanner1Slider() {
        String bannerImageURL[] = {
                "https://media.example/2015/06/woman-731107_1280.jpg",
                "https://media.example/2015/06/fashion-601563_1920.jpg",
                "https://media.example/2015/06/young-422332_1920.jpg",
                "https://media.example/2015/06/girl-669799_1280.jpg"

        };
        ArrayList<BannerProduct> lisBanner = new ArrayList<BannerProduct>();
        BannerProduct banner = new BannerProduct();
        banner.setImageUrl(bannerImageURL[0]);
        banner.setDescription("Application banner sample 1");
        lisBanner.add(banner);

        banner = new BannerProduct();
        banner.setImageUrl(bannerImageURL[1]);
        banner.setDescription("Application banner sample 2");
        lisBanner.add(banner);

        banner = new BannerProduct();
        banner.setImageUrl(bannerImageURL[2]);
        banner.setDescription("Application banner sample 3");
        lisBanner.add(banner);

        banner = new BannerProduct();
        banner.setImageUrl(bannerImageURL[3]);
        banner.setDescription("Application banner sample 4");
        lisBanner.add(banner);

        return lisBanner;
    }

    /**
     * Seven watch image URLs, read only by getBanner4ForTopChoices by position. Entries 1 and 4
     * hold the same URL, so "Watch 2" and "Watch 5" share one image.
     */
    static String[] imagesWatchURL = {
            "https://media.example/2015/07/smart-watch-821557_1280.jpg?w=",
            "https://media.example/2015/07/wristwatch-407096_1280.jpg?w=",
            "https://media.example/2015/07/male-watch.jpg?w=",
            "https://media.example/2015/07/watch-140487_1280.jpg?w=",
            "https://media.example/2015/07/wristwatch-407096_1280.jpg?w=",
            "https://media.example/2015/07/watch-471763_1280.jpg?w=",
            "https://media.example/2015/07/wrist-watch-183143_1280.jpg?w="
    };

    /**
     * Returns five brand banners with literal image URLs. The first description reads "Brand 1"
     * and the rest read "Top Brand N" for N from 2 to 5.
     */
    public static ArrayList<BannerProduct> getBannerTopBrand() {
        // === Brand Logo slider ================//
        ArrayList<BannerProduct> lisBanner = new ArrayList<BannerProduct>();
        BannerProduct banner = new BannerProduct();

        banner.setImageUrl("https://media.example/2015/07/coarse-806481.jpg");
        banner.setDescription("Brand 1");
        lisBanner.add(banner);

        // A new object per entry keeps the five brands as separate references in the list.
        banner = new BannerProduct();
        banner.setImageUrl("https://media.example/2015/07/fabric-570247.jpg");
        banner.setDescription("Top Brand 2");
        lisBanner.add(banner);

        banner = new BannerProduct();
        banner.setImageUrl("https://media.example/2015/07/fabric-641432.jpg");
        banner.setDescription("Top Brand 3");
        lisBanner.add(banner);

        banner = new BannerProduct();
        banner.setImageUrl("https://media.example/2015/07/fabric-641792.jpg");
        banner.setDescription("Top Brand 4");
        lisBanner.add(banner);

        banner = new BannerProduct();
        banner.setImageUrl("https://media.example/2015/07/fabric-806443.jpg");
        banner.setDescription("Top Brand 5");
        lisBanner.add(banner);

        return lisBanner;
    }


    // ======== Discount special  ===============//

    public static ArrayList<BannerProduct> getBannerGlasses() {
        // Builds the same five glasses banners as getBannerFooterProducts, in the same order, each
        // a new object with a literal URL and a discount label.
        ArrayList<BannerProduct> lisBanner = new ArrayList<BannerProduct>();
        BannerProduct newBanner = new BannerProduct();
        newBanner.setImageUrl("https://media.example/2015/06/macbook-336704_19202.jpg");
        newBanner.setDescription("Glasses Discount 20%");
        lisBanner.add(newBanner);

        newBanner = new BannerProduct();
        newBanner.setImageUrl("https://media.example/2015/06/glasses-190971_19202.jpg");
        newBanner.setDescription("Glasses Discount 40%");
        lisBanner.add(newBanner);

        newBanner = new BannerProduct();
        newBanner.setImageUrl("https://media.example/2015/06/glasses-664078_19202.jpg");
        newBanner.setDescription("Glasses Discount 50%");
        lisBanner.add(newBanner);

        newBanner = new BannerProduct();
        newBanner.setImageUrl("https://media.example/2015/06/sunglasses-384567_19202.jpg");
        newBanner.setDescription("Glasses Discount 10%");
        lisBanner.add(newBanner);

        newBanner = new BannerProduct();
        newBanner.setImageUrl("https://media.example/2015/06/glasses-539549_19202.jpg");
        newBanner.setDescription("Glasses Discount 20%");
        lisBanner.add(newBanner);
        // The caller gets a new five-entry list on each call.
        return lisBanner;
    }

    // ======== Banner Shoes =========== //

    public static ArrayList<BannerProduct> getBannerShoes() {


        // Builds five shoe banners. The first four URLs match the entries of imagesDataURL in the
        // same order, but they are written here as literals, and the fifth URL appears only in
        // this method.
        ArrayList<BannerProduct> lisBanner = new ArrayList<BannerProduct>();

        BannerProduct shoesBanner = new BannerProduct();
        shoesBanner.setImageUrl("https://media.example/2015/06/shoes-211424_12802.jpg");
        shoesBanner.setDescription("Women Shoe");
        lisBanner.add(shoesBanner);

        shoesBanner = new BannerProduct();
        shoesBanner.setImageUrl("https://media.example/2015/06/shoes-115102_12802.jpg");
        shoesBanner.setDescription("Men Shoe");
        lisBanner.add(shoesBanner);

        shoesBanner = new BannerProduct();
        shoesBanner.setImageUrl("https://media.example/2015/06/womens-shoes-178162_12802.jpg");
        shoesBanner.setDescription("Women Shoe");
        lisBanner.add(shoesBanner);

        shoesBanner = new BannerProduct();
        shoesBanner.setImageUrl("https://media.example/2015/06/high-heels-606323_12802.jpg");
        shoesBanner.setDescription("Women Shoe");
        lisBanner.add(shoesBanner);

        // The fifth entry is the only one described "Sport Shoe"; the others are "Women Shoe",
        // apart from the second, which is "Men Shoe".
        shoesBanner = new BannerProduct();
        shoesBanner.setImageUrl("https://media.example/2015/06/high-heels-463770_12802.jpg");
        shoesBanner.setDescription("Sport Shoe");
        lisBanner.add(shoesBanner);

        return lisBanner;
    }

}
