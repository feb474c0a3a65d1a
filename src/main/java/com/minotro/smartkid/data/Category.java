/*
 * Holds the fixed set of 18 learning categories, each pairing a localized display name with
 * drawable ids for its icon, backgrounds and layer, plus an English label. The first static block
 * picks the localized name array from Constants.language, a stored preference and
 * Global.Language2. The second static block builds listCategory from those names; Java runs it
 * after the first because it comes later in the class. refreshCategory repeats both steps at
 * runtime after wiping and emptying the old list, so callers must read listCategory again after it
 * returns.
 */
package com.minotro.smartkid.data;

import com.minotro.smartkid.activity.MainActivity;
import com.minotro.smartkid.utils.Log;
import com.minotro.vietkids.R;

import java.util.ArrayList;

public class Category {
    

	/**
	 * Localized category titles, indexed by category id. Both list builders read indices 0 to 17,
	 * so any array assigned here needs at least 18 entries in the English order, from Alphabets
	 * through Job.
	 */
	static String[] nameCategory=null;
	
	/**
	 * Runs when the class first loads. When Constants.language is non-zero it reads
	 * MainActivity.preferences and writes through MainActivity.editor, so both must already be
	 * assigned before any code first touches Category.
	 */
	static
	{
		// Language 0 gets the English titles without consulting any stored preference.
		if(Constants.language == 0)
		{
			String[] temp={"Alphabets","Numbers","Colors","Fruits","Animals","Vegetables","Shapes",
				"Appliances","Transportation","Garden","Clothing","School","Kitchen","Sports","Tools","Musical",
				"Body Parts","Job"};
			nameCategory = temp;
		}
		else 
		{
			// When the "first" key is missing, getInt returns -1. The block then stores "first"
			// and stores 1 under the key built from Global.version and Global.Language1. The lan1
			// read just below therefore yields 1 on a first run, and the English titles are
			// chosen.
			if(MainActivity.preferences.getInt("first", -1)==-1)
			{
				MainActivity.editor.putInt("first", 1);
				MainActivity.editor.commit();
				MainActivity.editor.putInt(Global.version.toString()+Global.Language1.toString(),1);
				MainActivity.editor.commit();
			}
			int lan1 = MainActivity.preferences.getInt(Global.version.toString()+Global.Language1.toString(), -1);
			MainActivity.preferences.getInt(Global.version.toString()+Global.Language2.toString(), -1);
			
			// lan1 is 1 after first-run setup or whenever that key already holds 1. Any other
			// stored value, or -1 when the key is missing, falls through to the comparisons
			// against Global.Language2.
			if(lan1 ==1)
			{
				
				String[] temp={"Alphabets","Numbers","Colors","Fruits","Animals","Vegetables","Shapes",
						"Appliances","Transportation","Garden","Clothing","School","Kitchen","Sports","Tools","Musical",
						"Body Parts","Job"};
				nameCategory = temp;
			}else if(Global.Language2.equals("French"))
			{
				// Titles are matched to ids by position, so this array keeps the same 18-slot
				// order as the English one.
				String[] temp={"l'alphabet","les nombres[m]","les couleurs[f]","les fruits[m]","les animaux","les légumes[m]","les formes[f]","les appareils",
						"le transport","le jardin","les vêtements","l'école[f]","la cuisine","les sports[m]","l'outil","la musique",
						"les parties du corps[f]","les métiers[m]"};
				
				nameCategory = temp;
			}
			else if(Global.Language2.equals("Vietnamese"))
			{
				String[] temp={"Bảng chữ cái","Số đếm","Màu sắc","Hoa quả","Động vật","Rau quả","Hình dạng"
								,"Đồ gia dụng","Giao thông","Vườn","Quần áo","Trường học",
								"Bếp", "Thể thao","Dụng cụ","Nhạc cụ","Bộ phận cơ thể","Nghề nghiệp"};
				nameCategory=temp;
			}else if(Global.Language2.equals("Russian"))
			{
				String[] temp={"Алфавит","Числа","Цвета","Фрукты","Животные",
				"Овощи","Фигуры","Техника","Транспортировка",
				"Сад и двор","Одежда","Школа","Кухня","Спортивный",
				"Инструментарий","Музыкальные","Части тела","Профессии"};
				nameCategory=temp;
			} else if(Global.Language2.equals("Korean"))
			{
				String[] temp={"알파벳","민수기","색상","과일","동물","야채","모양","제품","교통",
				"정원 및 마당","의류","학교","부엌","스포츠의","도구","악기","신체 부위","직업"};
				nameCategory=temp;
			} else
			{
				if(Global.Language2.equals("Chinese"))
				{
					String[] temp={"字母表","数目","颜色","水果","动物",
					"蔬菜","形状","器具","运输","花园和庭院",
					"衣服","学校","厨房","运动","工具",
					"乐器","身体部位","职业"};
					nameCategory=temp;
				}else
				{
					// If Global.Language2 matches none of the compared names, no branch assigns,
					// and nameCategory keeps its previous value, which is null on first load.
					if (Global.Language2.equals("Spanish")) {
						String[] temp={"Alfabeto","Números","Colores","Frutas","Animales",
							"Verduras","Formas","Electrodomésticos","Transporte","Jardín y Patio",
							"Trajes y vestidos","Escuela","Cocina","Deportes","Herramientas",
							"Musicales","Partes del cuerpo","Trabajos"};
						
						nameCategory=temp;
					}
					
				}
			}
		}
	}
	
	/**
	 * Rebuilds the titles and the category list for the current language settings. Old Category
	 * objects are wiped field by field before being dropped. Any reference to an old entry kept
	 * elsewhere then returns a null word list, null name and icon, and zero data and drawable ids.
	 */
	public static void refreshCategory()
	{
		// When no list exists yet, only the wipe is skipped; the title selection and rebuild below
		// still run.
		if(listCategory!=null)
			
		
		{
			int i=0;
			// always clears and removes the first remaining element
			while(listCategory.size()>0)
			{
				
				// Clearing before removal drops this object's links to its word list, name and
				// icon, even if other code still holds the object itself.
				listCategory.get(i).setListImage(null);
				listCategory.get(i).setData(0);
				listCategory.get(i).setIdBackLand(0);
				listCategory.get(i).setIdBackPort(0);
				listCategory.get(i).setIdLayer(0);
				listCategory.get(i).setKey(null);
				listCategory.get(i).setValue(null);
				listCategory.remove(i);
				// ArrayList.remove(0) shifts the remaining items left by one. With 18 entries the
				// loop therefore runs 18 times and leaves the list at size 0.
				--i;
				++i;
			}
		}
			// Same title selection as the first static block. It must finish before the list below
			// is built, because every constructor call reads nameCategory.
			if(Constants.language == 0)
			{
				String[] temp={"Alphabets","Numbers","Colors","Fruits","Animals","Vegetables","Shapes",
					"Appliances","Transportation","Garden","Clothing","School","Kitchen","Sports","Tools","Musical",
					"Body Parts","Job"};
				nameCategory = temp;
			}
			else 
			{
				// This branch fires only while the "first" key has never been stored. On later
				// refreshes the stored Language1 key alone decides between English and the
				// Language2 comparisons.
				if(MainActivity.preferences.getInt("first", -1)==-1)
				{
					MainActivity.editor.putInt("first", 1);
					MainActivity.editor.commit();
					MainActivity.editor.putInt(Global.version.toString()+Global.Language1.toString(),1);
					MainActivity.editor.commit();
				}
				int lan1 = MainActivity.preferences.getInt(Global.version.toString()+Global.Language1.toString(), -1);
				MainActivity.preferences.getInt(Global.version.toString()+Global.Language2.toString(), -1);
				
				if(lan1 ==1)
				{
					String[] temp={"Alphabets","Numbers","Colors","Fruits","Animals","Vegetables","Shapes",
						"Appliances","Transportation","Garden","Clothing","School","Kitchen","Sports","Tools","Musical",
						"Body Parts","Job"};
					nameCategory = temp;
				}else if(Global.Language2.equals("French"))
				{
					String[] temp={"l'alphabet","les nombres[m]","les couleurs[f]","les fruits[m]","les animaux","les légumes[m]","les formes[f]","les appareils",
							"le transport","le jardin","les vêtements","l'école[f]","la cuisine","les sports[m]","l'outil","la musique",
							"les parties du corps[f]","les métiers[m]"};
					
					nameCategory = temp;
				}
				else if(Global.Language2.equals("Vietnamese"))
				{
					String[] temp={"Bảng chữ cái","Số đếm","Màu sắc","Hoa quả","Động vật","Rau quả","Hình dạng"
									,"Đồ gia dụng","Giao thông","Vườn","Quần áo","Trường học",
									"Bếp", "Thể thao","Dụng cụ","Nhạc cụ","Bộ phận cơ thể","Nghề nghiệp"};
					nameCategory=temp;
				}else if(Global.Language2.equals("Russian"))
				{
					String[] temp={"Алфавит","Числа","Цвета","Фрукты","Животные",
					"Овощи","Фигуры","Техника","Транспортировка",
					"Сад и двор","Одежда","Школа","Кухня","Спортивный",
					"Инструментарий","Музыкальные","Части тела","Профессии"};
					nameCategory=temp;
				} else if(Global.Language2.equals("Korean"))
				{
					String[] temp={"알파벳","민수기","색상","과일","동물","야채","모양","제품","교통",
					"정원 및 마당","의류","학교","부엌","스포츠의","도구","악기","신체 부위","직업"};
					nameCategory=temp;
				} else
				{
					if(Global.Language2.equals("Chinese"))
					{
						String[] temp={"字母表","数目","颜色","水果","动物",
						"蔬菜","形状","器具","运输","花园和庭院",
						"衣服","学校","厨房","运动","工具",
						"乐器","身体部位","职业"};
						nameCategory=temp;
					}else
					{
						if (Global.Language2.equals("Spanish")) {
							String[] temp={"Alfabeto","Números","Colores","Frutas","Animales",
								"Verduras","Formas","Electrodomésticos","Transporte","Jardín y Patio",
								"Trajes y vestidos","Escuela","Cocina","Deportes","Herramientas",
								"Musicales","Partes del cuerpo","Trabajos"};
							
							nameCategory=temp;
						}
						
					}
				}
			}
			 
			// A new list is assigned instead of the old one being refilled. Any code still holding
			// the previous reference sees only the list that was emptied above.
			listCategory=null;
			listCategory = new ArrayList<>();
				// Arguments in order: id (equal to the list position and the nameCategory index),
				// data, display name, icon, portrait background, landscape background, layer, and
				// English label. Only Alphabets passes DATA_BUILT_IN as data; the rest pass
				// DATA_DOWNLOAD.
				Category cate = new Category(0, Constants.DATA_BUILT_IN, nameCategory[0], R.drawable.ic_alphabets,
						R.drawable.number_layer_bgr,
						R.drawable.number_layer_bgr,
						R.drawable.number_layer,"Alphabets");
				listCategory.add(cate);
				// Alphabets above reuses the number drawables. For every entry the portrait and
				// landscape backgrounds are the same drawable.
				Category cate1 = new Category(1, Constants.DATA_DOWNLOAD, nameCategory[1], R.drawable.ic_numbers,
						R.drawable.number_layer_bgr,
						R.drawable.number_layer_bgr,
						R.drawable.number_layer,"Numbers");
				listCategory.add(cate1);
				Category cate2 = new Category(2, Constants.DATA_DOWNLOAD, nameCategory[2], R.drawable.ic_colors,
						R.drawable.color_layer_bgr,
						R.drawable.color_layer_bgr,
						R.drawable.color_layer,"Colors");
				listCategory.add(cate2);
				Category cate3 = new Category(3, Constants.DATA_DOWNLOAD, nameCategory[3], R.drawable.ic_fruits,
						R.drawable.fruits_layer_bgr,
						R.drawable.fruits_layer_bgr,
						R.drawable.fruits_layer,"Fruits");
				listCategory.add(cate3);
				Category cate4 = new Category(4, Constants.DATA_DOWNLOAD, nameCategory[4], R.drawable.ic_animals,
						R.drawable.animals_layer_bgr,
						R.drawable.animals_layer_bgr,
						R.drawable.animal_layer,"Animals");
				listCategory.add(cate4);
				// Vegetables reuses the three fruits drawables rather than having its own.
				Category cate5 = new Category(5, Constants.DATA_DOWNLOAD, nameCategory[5], R.drawable.ic_vegetables,
						R.drawable.fruits_layer_bgr,
						R.drawable.fruits_layer_bgr,
						R.drawable.fruits_layer,"Vegetables");
				listCategory.add(cate5);
				Category cate6 = new Category(6, Constants.DATA_DOWNLOAD, nameCategory[6], R.drawable.ic_shapes,
						R.drawable.shape_layer_bgr,
						R.drawable.shape_layer_bgr,
						R.drawable.shape_layer,"Shapes");
				listCategory.add(cate6);
				Category cate7 = new Category(7, Constants.DATA_DOWNLOAD, nameCategory[7], R.drawable.ic_appliances,
						R.drawable.appliances_layer_bgr,
						R.drawable.appliances_layer_bgr,
						R.drawable.appliances_layer,"Appliances");
				listCategory.add(cate7);
				Category cate8 = new Category(8, Constants.DATA_DOWNLOAD, nameCategory[8], R.drawable.ic_transportation,
						R.drawable.transportation_layer_bgr,
						R.drawable.transportation_layer_bgr,
						R.drawable.transportation_layer,"Transportation");
				listCategory.add(cate8);
				Category cate9 = new Category(9, Constants.DATA_DOWNLOAD, nameCategory[9], R.drawable.ic_garden,
						R.drawable.garden_layer_bgr,
						R.drawable.garden_layer_bgr,
						R.drawable.garden_layer,"Garden");
				listCategory.add(cate9);
				// With lan1 not 1 and Global.Language2 equal to "French", this entry gets the name
				// "les vêtements" while share stays "Clothing". The share label is English in
				// every language.
				Category cate10 = new Category(10, Constants.DATA_DOWNLOAD, nameCategory[10], R.drawable.ic_clothing,
						R.drawable.clothing_layer_bgr,
						R.drawable.clothing_layer_bgr,
						R.drawable.clothing_layer,"Clothing");
				listCategory.add(cate10);
				Category cate11 = new Category(11, Constants.DATA_DOWNLOAD, nameCategory[11], R.drawable.ic_school,
						R.drawable.school_layer_bgr,
						R.drawable.school_layer_bgr,
						R.drawable.school_layer,"School");
				listCategory.add(cate11);
				Category cate12 = new Category(12, Constants.DATA_DOWNLOAD, nameCategory[12], R.drawable.ic_kitchen,
						R.drawable.kitchen_layer_bgr,
						R.drawable.kitchen_layer_bgr,
						R.drawable.kitchen_layer,"Kitchen");
				listCategory.add(cate12);
				Category cate13 = new Category(13, Constants.DATA_DOWNLOAD, nameCategory[13], R.drawable.ic_sports,
						R.drawable.sport_layer_bgr,
						R.drawable.sport_layer_bgr,
						R.drawable.sport_layer,"Sports");
				listCategory.add(cate13);
				Category cate14 = new Category(14, Constants.DATA_DOWNLOAD, nameCategory[14], R.drawable.ic_tools,
						R.drawable.tool_layer_bgr,
						R.drawable.tool_layer_bgr,
						R.drawable.tool_layer,"Tools");
				listCategory.add(cate14);
				Category cate15 = new Category(15, Constants.DATA_DOWNLOAD, nameCategory[15], R.drawable.ic_musical,
						R.drawable.music_layer_bgr,
						R.drawable.music_layer_bgr,
						R.drawable.music_layer,"Musical");
				listCategory.add(cate15);
				Category cate16 = new Category(16, Constants.DATA_DOWNLOAD, nameCategory[16], R.drawable.ic_body_parts,
						R.drawable.body_parts_layer_bgr,
						R.drawable.body_parts_layer_bgr,
						R.drawable.body_parts_layer, "Body Parts");
				listCategory.add(cate16);
				Category cate17 = new Category(17, Constants.DATA_DOWNLOAD, nameCategory[17], R.drawable.ic_job,
						R.drawable.job_layer_bgr,
						R.drawable.job_layer_bgr,
						R.drawable.job_layer, "Job");
				// After this add the list holds 18 entries, and entry n sits at index n, matching
				// its id.
				listCategory.add(cate17);
	
	}
	/**
	 * Shared, mutable list of all categories. refreshCategory replaces it wholesale, so a cached
	 * reference goes stale after a refresh.
	 */
	public static ArrayList<Category> listCategory;
	  static {

			// This block must stay after the title-selecting block, because Java runs static
			// initializers top to bottom and the constructors below index nameCategory.
			Log.i("set listcategories......................................");
			listCategory = new ArrayList<Category>();
			// These are the same 18 entries that refreshCategory builds. A change here needs the
			// same change there to keep ids, titles and drawables aligned.
			Category cate = new Category(0, Constants.DATA_BUILT_IN, nameCategory[0], R.drawable.ic_alphabets,
					R.drawable.number_layer_bgr,
					R.drawable.number_layer_bgr,
					R.drawable.number_layer,"Alphabets");
			listCategory.add(cate);
			Category cate1 = new Category(1, Constants.DATA_DOWNLOAD, nameCategory[1], R.drawable.ic_numbers,
					R.drawable.number_layer_bgr,
					R.drawable.number_layer_bgr,
					R.drawable.number_layer,"Numbers");
			listCategory.add(cate1);
			Category cate2 = new Category(2, Constants.DATA_DOWNLOAD, nameCategory[2], R.drawable.ic_colors,
					R.drawable.color_layer_bgr,
					R.drawable.color_layer_bgr,
					R.drawable.color_layer,"Colors");
			listCategory.add(cate2);
			Category cate3 = new Category(3, Constants.DATA_DOWNLOAD, nameCategory[3], R.drawable.ic_fruits,
					R.drawable.fruits_layer_bgr,
					R.drawable.fruits_layer_bgr,
					R.drawable.fruits_layer,"Fruits");
			listCategory.add(cate3);
			Category cate4 = new Category(4, Constants.DATA_DOWNLOAD, nameCategory[4], R.drawable.ic_animals,
					R.drawable.animals_layer_bgr,
					R.drawable.animals_layer_bgr,
					R.drawable.animal_layer,"Animals");
			listCategory.add(cate4);
			Category cate5 = new Category(5, Constants.DATA_DOWNLOAD, nameCategory[5], R.drawable.ic_vegetables,
					R.drawable.fruits_layer_bgr,
					R.drawable.fruits_layer_bgr,
					R.drawable.fruits_layer,"Vegetables");
			listCategory.add(cate5);
			Category cate6 = new Category(6, Constants.DATA_DOWNLOAD, nameCategory[6], R.drawable.ic_shapes,
					R.drawable.shape_layer_bgr,
					R.drawable.shape_layer_bgr,
					R.drawable.shape_layer,"Shapes");
			listCategory.add(cate6);
			Category cate7 = new Category(7, Constants.DATA_DOWNLOAD, nameCategory[7], R.drawable.ic_appliances,
					R.drawable.appliances_layer_bgr,
					R.drawable.appliances_layer_bgr,
					R.drawable.appliances_layer,"Appliances");
			listCategory.add(cate7);
			Category cate8 = new Category(8, Constants.DATA_DOWNLOAD, nameCategory[8], R.drawable.ic_transportation,
					R.drawable.transportation_layer_bgr,
					R.drawable.transportation_layer_bgr,
					R.drawable.transportation_layer,"Transportation");
			listCategory.add(cate8);
			Category cate9 = new Category(9, Constants.DATA_DOWNLOAD, nameCategory[9], R.drawable.ic_garden,
					R.drawable.garden_layer_bgr,
					R.drawable.garden_layer_bgr,
					R.drawable.garden_layer,"Garden");
			listCategory.add(cate9);
			Category cate10 = new Category(10, Constants.DATA_DOWNLOAD, nameCategory[10], R.drawable.ic_clothing,
					R.drawable.clothing_layer_bgr,
					R.drawable.clothing_layer_bgr,
					R.drawable.clothing_layer,"Clothing");
			listCategory.add(cate10);
			Category cate11 = new Category(11, Constants.DATA_DOWNLOAD, nameCategory[11], R.drawable.ic_school,
					R.drawable.school_layer_bgr,
					R.drawable.school_layer_bgr,
					R.drawable.school_layer,"School");
			listCategory.add(cate11);
			Category cate12 = new Category(12, Constants.DATA_DOWNLOAD, nameCategory[12], R.drawable.ic_kitchen,
					R.drawable.kitchen_layer_bgr,
					R.drawable.kitchen_layer_bgr,
					R.drawable.kitchen_layer,"Kitchen");
			listCategory.add(cate12);
			Category cate13 = new Category(13, Constants.DATA_DOWNLOAD, nameCategory[13], R.drawable.ic_sports,
					R.drawable.sport_layer_bgr,
					R.drawable.sport_layer_bgr,
					R.drawable.sport_layer,"Sports");
			listCategory.add(cate13);
			Category cate14 = new Category(14, Constants.DATA_DOWNLOAD, nameCategory[14], R.drawable.ic_tools,
					R.drawable.tool_layer_bgr,
					R.drawable.tool_layer_bgr,
					R.drawable.tool_layer,"Tools");
			listCategory.add(cate14);
			Category cate15 = new Category(15, Constants.DATA_DOWNLOAD, nameCategory[15], R.drawable.ic_musical,
					R.drawable.music_layer_bgr,
					R.drawable.music_layer_bgr,
					R.drawable.music_layer,"Musical");
			listCategory.add(cate15);
			Category cate16 = new Category(16, Constants.DATA_DOWNLOAD, nameCategory[16], R.drawable.ic_body_parts,
					R.drawable.body_parts_layer_bgr,
					R.drawable.body_parts_layer_bgr,
					R.drawable.body_parts_layer, "Body Parts");
			listCategory.add(cate16);
			Category cate17 = new Category(17, Constants.DATA_DOWNLOAD, nameCategory[17], R.drawable.ic_job,
					R.drawable.job_layer_bgr,
					R.drawable.job_layer_bgr,
					R.drawable.job_layer, "Job");
			listCategory.add(cate17);
			Log.i("finish add cate to listcategory");
		}
    
	    /**
	     * Position in listCategory and index into nameCategory; equals compares only this field.
	     */
	    private int id;
		/**
		 * The builders set Constants.DATA_BUILT_IN for Alphabets and Constants.DATA_DOWNLOAD for
		 * every other entry. refreshCategory sets it to 0 on the entries it discards.
		 */
		private int data;
		/**
		 * Display title, read and written through getKey and setKey. The builders store a String
		 * taken from nameCategory.
		 */
		private Object name;
		/**
		 * Icon drawable id, read and written through getValue and setValue. An int R.drawable id
		 * passed in is autoboxed to Integer, so reading it back as a number needs a cast from
		 * Object.
		 */
		private Object idImageRes;
		private int idBackPort;
		private int idBackLand;
		private int idLayer;
		/**
		 * Words belonging to this category. It stays null until setListImage is called; neither
		 * builder in this class sets it.
		 */
		private ArrayList<Word> listImage;
		/**
		 * English label passed by the builders, independent of the chosen language; for example,
		 * "Body Parts" for id 16.
		 */
		private String share;
	    
	    /**
	     * key is stored as name and value as idImageRes. Note the argument order puts the portrait
	     * background before the landscape one.
	     */
	    public Category(int id,int data, Object key, Object value, int idBackPort,int idBackLand,int idLayer,String share) {
	        this.id = id;
	        this.data = data;
	        this.name = key;
	        this.idImageRes = value;
	        this.idBackPort = idBackPort;
	        this.idBackLand = idBackLand;
	        this.idLayer = idLayer;
	        this.share = share;
	    }

	    /**
	     * Leaves id at 0, so under equals the result matches the Alphabets entry. share and
	     * listImage stay null, and every int field stays 0.
	     */
	    public Category(Object key,Object value){
	    	this.name = key;
	    	this.idImageRes = value;
	    }
	    
	    /**
		 * @return the id
		 */
		public int getId() {
			return id;
		}

		/**
		 * @param id the id to set
		 */
		public void setId(int id) {
			this.id = id;
		}
		/**
		 * @return the share
		 */
		public String getShare() {
			return share;
		}

		/**
		 * @param share the share to set
		 */
		public void setShare(String share) {
			this.share = share;
		}
		/**
		 * @return the data
		 */
		public int getData() {
			// Compare against Constants.DATA_BUILT_IN or Constants.DATA_DOWNLOAD; 0 marks an entry
			// already discarded by refreshCategory.
			return data;
		}

		/**
		 * @param data the data to set
		 */
		public void setData(int data) {
			this.data = data;
		}

		/**
	     * @return the key
	     */
	    public Object getKey() {
	        // Returns the display title, not an id.
	        return this.name;
	    }

	    /**
	     * @param key the key to set
	     */
	    public void setKey(Object key) {
	        this.name = key;
	    }

	    /**
	     * @return the value
	     */
	    public Object getValue() {
	        // Returns the icon drawable id as stored, boxed as an Object.
	        return this.idImageRes;
	    }

	    /**
	     * @param value the value to set
	     */
	    public void setValue(Object value) {
	        this.idImageRes = value;
	    }

		/**
		 * @return the idBackPort
		 */
		public int getIdBackPort() {
			return idBackPort;
		}

		/**
		 * @param idBackPort the idBackPort to set
		 */
		public void setIdBackPort(int idBackPort) {
			this.idBackPort = idBackPort;
		}

		/**
		 * @return the idBackLand
		 */
		public int getIdBackLand() {
			return idBackLand;
		}

		/**
		 * @param idBackLand the idBackLand to set
		 */
		public void setIdBackLand(int idBackLand) {
			this.idBackLand = idBackLand;
		}

		/**
		 * @return the idLayer
		 */
		public int getIdLayer() {
			return idLayer;
		}

		/**
		 * @param idLayer the idLayer to set
		 */
		public void setIdLayer(int idLayer) {
			this.idLayer = idLayer;
		}

		/**
		 * @return the listImage
		 */
		public ArrayList<Word> getListImage() {
			// May return null, because listImage is not set at construction.
			return listImage;
		}

		/**
		 * @param listImage the listImage to set
		 */
		public void setListImage(ArrayList<Word> listImage) {
			this.listImage = listImage;
		}
	
		@Override
		public boolean equals(Object obj)	
		{
			// A null or non-Category argument gives false. Any Category with id 4 equals the
			// Animals entry, so listCategory.indexOf(x) returns x's id whenever that id is between
			// 0 and 17.
			return ((obj instanceof Category)&& (((Category)obj).id==this.id));
		}
	

}
