/*
 * Looks up, rebuilds and steps through the course tree held in the shared static list
 * HomeActivity.courseUtilities, where each course holds modules and each module holds materials.
 * The lookups walk these nested lists and return the first match, or null or -1 when nothing
 * matches. The mutators swap or rebuild a course's module list inside that shared list, so every
 * later lookup and every screen reading it sees the change. For flowing-course navigation, a
 * caller finds the current index, asks for previous/next button visibilities, applies them with
 * setVisibilityOfButton, then opens the neighbouring material or module. One network call fetches
 * course certificate data behind a progress dialog.
 */
package com.RenvoZo.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.nomination.networks.api.BaseApiCall;
import com.RenvoZo.nomination.networks.api.ErrorModel;
import com.RenvoZo.nomination.networks.apiCalls.GenericApiCall;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.activities.StartModuleFlowingCourse;
import com.torridor.newcode.models.Training;
import com.torridor.newcode.server.MaterialOpenController;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.utility.ProgressDialogUtils;
import com.torridor.utility.SubCourseUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Has no instance state: the constructor ignores its context and every method is static, working
 * on HomeActivity.courseUtilities, the views passed in or the server.
 */
public class FlowingCourseUtils {

	public FlowingCourseUtils(Context context) {
	}



	/**
	 * Finds the coins model of a material by course id, then by material id in any module of that
	 * course, and returns the first hit. It returns null when an id is empty, the shared list is
	 * null or empty, or nothing matches.
	 */
	public static CoinsAllocatedModel getCoinsAllocatedFromCourseList(String CUR_COURSE_ID, String MATERIAL_ID) {
		if (!TextUtils.isEmpty(CUR_COURSE_ID) && !TextUtils.isEmpty(MATERIAL_ID) && HomeActivity.courseUtilities != null && HomeActivity.courseUtilities.size() > 0) {
			ArrayList<CourseUtility> courseList = HomeActivity.courseUtilities;
			int courseListSize = courseList.size();
			for (int i = 0; i < courseListSize; i++) {
				CourseUtility utility = courseList.get(i);
				// Course ids are compared case-sensitively here, and the search keeps going
				// through later courses with the same id.
				if (utility != null && utility.getCourse_id().equals(CUR_COURSE_ID)) {
					ArrayList<ModulesUtility> moduleList = utility.getModulesUtilityArrayList();
					if (moduleList != null && moduleList.size() > 0) {
						int moduleListSize = moduleList.size();
						for (int j = 0; j < moduleListSize; j++) {
							ModulesUtility modulesUtility = moduleList.get(j);
							if (modulesUtility != null) {
								ArrayList<MeterialUtility> materialList = modulesUtility.getMeterialUtilityArrayList();
								if (materialList != null && materialList.size() > 0) {
									int materialListSize = materialList.size();
									for (int k = 0; k < materialListSize; k++) {
										MeterialUtility meterialUtility = materialList.get(k);
										if (meterialUtility != null && meterialUtility.getMaterial_id().equals(MATERIAL_ID)) {
											return meterialUtility.getCoinsAllocatedModel();
										}
									}
								}

							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Rebuilds the module list of the course at courseUtility's course_pos in the shared list as
	 * up to three fixed phase modules (pre, during, post). Each phase is added only when its flag
	 * equals "Yes", ignoring case, so pre "Yes", during "no", post "YES" yields two modules, pre
	 * then post. It returns the shared course object, or null when the shared list or
	 * courseUtility is null.
	 */
	public static CourseUtility setAllModuleInfo(CourseUtility courseUtility, Training pre_during_post_type, ArrayList<MeterialUtility> meterialUtilities) {
		CourseUtility utility = null;
		ArrayList<ModulesUtility> moduleList = new ArrayList<>();
		if (HomeActivity.courseUtilities != null && courseUtility != null) {
			ArrayList<CourseUtility> tempList = HomeActivity.courseUtilities;
			// Uses course_pos as a direct index, so it must be a valid position in
			// HomeActivity.courseUtilities or get throws IndexOutOfBoundsException.
			utility = tempList.get(courseUtility.getCourse_pos());
			if (utility != null) {
				if (utility.getModulesUtilityArrayList() != null) {
					// Empties the old list in place before it is replaced, so any other holder of
					// that same list object also sees it empty.
					utility.getModulesUtilityArrayList().clear();
				}

				// Only the pre module receives materials, and its course and module ids are copied
				// from the first material when the list is non-empty.
				if (pre_during_post_type != null
						&& !TextUtils.isEmpty(pre_during_post_type.getPre())
						&& pre_during_post_type.getPre().equalsIgnoreCase("Yes")
						) {
					ModulesUtility modulesUtility = new ModulesUtility();
					if (pre_during_post_type != null
							&& !TextUtils.isEmpty(pre_during_post_type.getPre_label())
							) {
						modulesUtility.setModule_name(pre_during_post_type.getPre_label());
					} else {
						// A blank or missing label falls back to a fixed default name; the during
						// and post modules below do the same.
						modulesUtility.setModule_name("Pre Read");
					}
					modulesUtility.setMeterialUtilityArrayList(meterialUtilities);
					if (meterialUtilities != null
							&& meterialUtilities.size() > 0
							) {
						modulesUtility.setCourse_id(meterialUtilities.get(0).getCourse_id());
						modulesUtility.setModule_id(meterialUtilities.get(0).getModule_id());
					}

					moduleList.add(modulesUtility);
				}

				if (pre_during_post_type != null
						&& !TextUtils.isEmpty(pre_during_post_type.getDuring())
						&& pre_during_post_type.getDuring().equalsIgnoreCase("Yes")
						) {
					ModulesUtility modulesUtility = new ModulesUtility();
					if (pre_during_post_type != null
							&& !TextUtils.isEmpty(pre_during_post_type.getDuring_label())
							) {
						modulesUtility.setModule_name(pre_during_post_type.getDuring_label());
					} else {
						modulesUtility.setModule_name("During Training");
					}
					// The during and post modules get fixed ids "2" and "3" and no material list.
					// Any module-id lookup for "2" or "3" therefore finds the first course in the
					// shared list that carries such a module.
					modulesUtility.setCourse_id("2");
					modulesUtility.setModule_id("2");
					moduleList.add(modulesUtility);
				}

				if (pre_during_post_type != null
						&& !TextUtils.isEmpty(pre_during_post_type.getPost())
						&& pre_during_post_type.getPost().equalsIgnoreCase("Yes")
						) {
					ModulesUtility modulesUtility = new ModulesUtility();
					if (pre_during_post_type != null
							&& !TextUtils.isEmpty(pre_during_post_type.getPost_label())
							) {
						modulesUtility.setModule_name(pre_during_post_type.getPost_label());
					} else {
						modulesUtility.setModule_name("Post Read");
					}
					modulesUtility.setCourse_id("3");
					modulesUtility.setModule_id("3");
					moduleList.add(modulesUtility);
				}
				// Runs even when no phase flag is "Yes", in which case the course ends up with an
				// empty module list.
				utility.setModulesUtilityArrayList(moduleList);
			}
		}

		return utility;
	}

	/**
	 * Same search as the two-id overload but over every course, so it returns the coins model of
	 * the first material with this id anywhere in the tree.
	 */
	public static CoinsAllocatedModel getCoinsAllocatedFromCourseList(String MATERIAL_ID) {
		if (!TextUtils.isEmpty(MATERIAL_ID) && HomeActivity.courseUtilities != null && HomeActivity.courseUtilities.size() > 0) {
			ArrayList<CourseUtility> courseList = HomeActivity.courseUtilities;
			int courseListSize = courseList.size();
			for (int i = 0; i < courseListSize; i++) {
				CourseUtility utility = courseList.get(i);
				if (utility != null) {
					ArrayList<ModulesUtility> moduleList = utility.getModulesUtilityArrayList();
					if (moduleList != null && moduleList.size() > 0) {
						int moduleListSize = moduleList.size();
						for (int j = 0; j < moduleListSize; j++) {
							ModulesUtility modulesUtility = moduleList.get(j);
							if (modulesUtility != null) {
								ArrayList<MeterialUtility> materialList = modulesUtility.getMeterialUtilityArrayList();
								if (materialList != null && materialList.size() > 0) {
									int materialListSize = materialList.size();
									for (int k = 0; k < materialListSize; k++) {
										MeterialUtility meterialUtility = materialList.get(k);
										if (meterialUtility != null && meterialUtility.getMaterial_id().equals(MATERIAL_ID)) {
											return meterialUtility.getCoinsAllocatedModel();
										}
									}
								}

							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Narrowest coins lookup: the course id, module id and material id must all match. Any empty
	 * id returns null without searching.
	 */
	public static CoinsAllocatedModel getCoinsAllocatedFromCourseList(String courseId, String moduleId, String MATERIAL_ID) {
		if (!TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(MATERIAL_ID) && !TextUtils.isEmpty(moduleId)
				&& HomeActivity.courseUtilities != null && HomeActivity.courseUtilities.size() > 0) {
			ArrayList<CourseUtility> courseList = HomeActivity.courseUtilities;
			int courseListSize = courseList.size();
			for (int i = 0; i < courseListSize; i++) {
				CourseUtility utility = courseList.get(i);
				if (utility != null && utility.getCourse_id().equals(courseId)) {
					ArrayList<ModulesUtility> moduleList = utility.getModulesUtilityArrayList();
					if (moduleList != null && moduleList.size() > 0) {
						int moduleListSize = moduleList.size();
						for (int j = 0; j < moduleListSize; j++) {
							ModulesUtility modulesUtility = moduleList.get(j);
							if (modulesUtility != null && modulesUtility.getModule_id().equals(moduleId)) {
								ArrayList<MeterialUtility> materialList = modulesUtility.getMeterialUtilityArrayList();
								if (materialList != null && materialList.size() > 0) {
									int materialListSize = materialList.size();
									for (int k = 0; k < materialListSize; k++) {
										MeterialUtility meterialUtility = materialList.get(k);
										if (meterialUtility != null && meterialUtility.getMaterial_id().equals(MATERIAL_ID)) {
											return meterialUtility.getCoinsAllocatedModel();
										}
									}
								}

							}
						}
					}
				}
			}
		}
		return null;
	}



	/**
	 * Finds the instance stored in the shared tree that has the same course, module and material
	 * ids as the given object. Callers get the shared copy, and changes made to it show everywhere
	 * the tree is read.
	 */
	public static MeterialUtility getMaterialFromCourse(MeterialUtility utility) {
		if (utility != null && HomeActivity.courseUtilities != null && HomeActivity.courseUtilities.size() > 0) {
			ArrayList<CourseUtility> listCourse = HomeActivity.courseUtilities;
			int courseLength = listCourse.size();
			for (int i = 0; i < courseLength; i++) {
				CourseUtility courseUtility = listCourse.get(i);
				if (courseUtility != null && courseUtility.getCourse_id().equals(utility.getCourse_id())) {
					ArrayList<ModulesUtility> listModule = courseUtility.getModulesUtilityArrayList();
					if (listModule != null && listModule.size() > 0) {
						int moduleLength = listModule.size();
						for (int j = 0; j < moduleLength; j++) {
							ModulesUtility modulesUtility = listModule.get(j);
							if (modulesUtility != null && modulesUtility.getModule_id().equals(utility.getModule_id())) {
								ArrayList<MeterialUtility> listMaterial = modulesUtility.getMeterialUtilityArrayList();
								if (listMaterial != null && listMaterial.size() > 0) {
									int meterialLength = listMaterial.size();
									for (int k = 0; k < meterialLength; k++) {
										MeterialUtility temp = listMaterial.get(k);
										if (temp != null && temp.getMaterial_id().equals(utility.getMaterial_id())) {
											return temp;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the live material list of the first module matching both ids, or null. The course id
	 * is matched ignoring case and the module id exactly.
	 */
	public static ArrayList<MeterialUtility> getMaterialsFromModule(String courseId, String moduleId) {
		if (!TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(moduleId)) {
			if (HomeActivity.courseUtilities != null) {
				for (CourseUtility utility : HomeActivity.courseUtilities) {
					if (utility != null && utility.getCourse_id().equalsIgnoreCase(courseId)) {
						for (ModulesUtility modulesUtility : utility.getModulesUtilityArrayList()) {
							if (modulesUtility != null && modulesUtility.getModule_id().equals(moduleId)) {
								return modulesUtility.getMeterialUtilityArrayList();
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first material with this exact id across all courses and modules, or null for an
	 * empty id or no match.
	 */
	public static MeterialUtility getMaterialByMaterialId(String material_id) {
		if (!TextUtils.isEmpty(material_id) && HomeActivity.courseUtilities != null) {
			for (CourseUtility utility : HomeActivity.courseUtilities) {
				if (utility != null) {
					for (ModulesUtility modulesUtility : utility.getModulesUtilityArrayList()) {
						if (modulesUtility != null) {

							ArrayList<MeterialUtility> array = modulesUtility.getMeterialUtilityArrayList();
							if (array != null && array.size() > 0) {
								for (MeterialUtility meterial : array) {
									if (meterial != null && meterial.getMaterial_id().equals(material_id)) {
										return meterial;
									}
								}
							}


						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Matches the course id ignoring case, unlike getCourseFromCourseId, which matches exactly.
	 * Returns null when nothing matches.
	 */
	public static CourseUtility getCourseByCourseId(String course_id) {
		CourseUtility course = null;
		if (!TextUtils.isEmpty(course_id) && HomeActivity.courseUtilities != null) {
			for (CourseUtility courseUtility : HomeActivity.courseUtilities) {
				if (courseUtility != null && courseUtility.getCourse_id().equalsIgnoreCase(course_id)) {
					course = courseUtility;
					break;
				}
			}
		}
		return course;
	}

	/**
	 * Returns the index of the first course whose id equals course_id exactly, or -1. This index
	 * is what getCoursePosition passes as the "position" extra when a module screen is opened.
	 */
	public static int getCoursePosition(String course_id) {
		int coursePosition = -1;
		if (!TextUtils.isEmpty(course_id) && HomeActivity.courseUtilities != null) {
			ArrayList<CourseUtility> courseList = HomeActivity.courseUtilities;
			for (int i = 0; i < courseList.size(); i++) {
				CourseUtility courseUtility = courseList.get(i);
				if (courseUtility.getCourse_id().equals(course_id)) {
					coursePosition = i;
					break;
				}
			}
		}
		return coursePosition;
	}

	/**
	 * Exact-match twin of getCourseByCourseId: "ABC" finds a course with id "abc" there but not
	 * here.
	 */
	public static CourseUtility getCourseFromCourseId(String course_id) {
		if (!TextUtils.isEmpty(course_id) && HomeActivity.courseUtilities != null) {
			ArrayList<CourseUtility> courseList = HomeActivity.courseUtilities;
			for (int i = 0; i < courseList.size(); i++) {
				CourseUtility courseUtility = courseList.get(i);
				if (courseUtility.getCourse_id().equals(course_id)) {
					return courseUtility;
				}
			}
		}
		return null;
	}


	/**
	 * Index of the first module in this course whose id equals module_id exactly, or -1 when the
	 * course, id or list is missing.
	 */
	public static int getModulePosition(CourseUtility courseUtility, String module_id) {
		int modulePosition = -1;
		if (courseUtility != null && !TextUtils.isEmpty(module_id)) {
			ArrayList<ModulesUtility> moduleList = courseUtility.getModulesUtilityArrayList();
			if (moduleList != null) {
				for (int i = 0; i < moduleList.size(); i++) {
					ModulesUtility modulesUtility = moduleList.get(i);
					if (modulesUtility.getModule_id().equals(module_id)) {
						modulePosition = i;
						break;
					}
				}
			}
		}
		return modulePosition;
	}


	/**
	 * The list and its entries must be non-null, since neither is checked. Returns -1 when no
	 * module id matches.
	 */
	public static int getModulePositionFromModuleList(ArrayList<ModulesUtility> moduleList, String module_id) {
		int modulePosition = -1;
		for (int i = 0; i < moduleList.size(); i++) {
			ModulesUtility modulesUtility = moduleList.get(i);
			if (modulesUtility.getModule_id().equals(module_id)) {
				modulePosition = i;
				break;
			}
		}
		return modulePosition;
	}


	/**
	 * Returns the module object itself rather than its index; null under the same conditions in
	 * which getModulePosition gives -1.
	 */
	public static ModulesUtility getModuleFromCourse(CourseUtility courseUtility, String module_id) {
		ModulesUtility moduleUtility = null;
		if (courseUtility != null && !TextUtils.isEmpty(module_id)) {
			ArrayList<ModulesUtility> moduleList = courseUtility.getModulesUtilityArrayList();
			if (moduleList != null) {
				for (int i = 0; i < moduleList.size(); i++) {
					ModulesUtility modulesUtility = moduleList.get(i);
					if (modulesUtility.getModule_id().equals(module_id)) {
						moduleUtility = moduleList.get(i);
						break;
					}
				}
			}
		}
		return moduleUtility;
	}

	/**
	 * Returns the first course that owns a module with this id. Module ids can repeat across
	 * courses (see the fixed ids in setAllModuleInfo), so the earliest course in the shared list
	 * wins.
	 */
	public static CourseUtility getCourseFromModuleId(String module_id) {
		if (!TextUtils.isEmpty(module_id) && HomeActivity.courseUtilities != null) {
			for (int i = 0; i < HomeActivity.courseUtilities.size(); i++) {
				CourseUtility courseUtility1 = HomeActivity.courseUtilities.get(i);
				if (courseUtility1 != null) {
					ArrayList<ModulesUtility> moduleList = courseUtility1.getModulesUtilityArrayList();
					if (moduleList != null) {
						for (int j = 0; j < moduleList.size(); j++) {
							ModulesUtility modulesUtility = moduleList.get(j);
							if (modulesUtility != null && modulesUtility.getModule_id().equals(module_id)) {
								return courseUtility1;
							}
						}
					}

				}
			}
		}
		return null;
	}

	/**
	 * Returns the live material list of the first module anywhere with this exact id, ignoring
	 * which course owns it.
	 */
	public static ArrayList<MeterialUtility> getMaterialsFromModule(String module_id) {
		if (!TextUtils.isEmpty(module_id)) {
			if (HomeActivity.courseUtilities != null) {
				for (CourseUtility utility : HomeActivity.courseUtilities) {
					if (utility != null) {
						for (ModulesUtility modulesUtility : utility.getModulesUtilityArrayList()) {
							if (modulesUtility != null && modulesUtility.getModule_id().equals(module_id)) {
								return modulesUtility.getMeterialUtilityArrayList();
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Collects the materials of every non-null module in courses typed COURSE or SURVEY, ignoring
	 * case. Both branches below add the module's materials.
	 */
	public static ArrayList<MeterialUtility> getAllMaterials(boolean isAssignModule) {
		ArrayList<MeterialUtility> list = new ArrayList<>();
		if (HomeActivity.courseUtilities != null) {
			for (CourseUtility utility : HomeActivity.courseUtilities) {
				if (utility != null && (utility.getCourse_type().equalsIgnoreCase("COURSE") ||utility.getCourse_type().equalsIgnoreCase("SURVEY") ))  {
					for (ModulesUtility modulesUtility : utility.getModulesUtilityArrayList()) {
						if (modulesUtility != null) {
							if (!isAssignModule && !modulesUtility.getModule_type().equalsIgnoreCase("CAPSULE")) {
								list.addAll(modulesUtility.getMeterialUtilityArrayList());
								continue;
							}
							list.addAll(modulesUtility.getMeterialUtilityArrayList());
						}
					}
				}
			}
			// Sorts by MeterialUtility's natural ordering and then reverses it, leaving the list
			// in descending order of that comparison.
			Collections.sort(list);
			Collections.reverse(list);
		}
		return list;
	}

	/**
	 * Gathers materials typed QUIZ or MULTIMEDIAQUIZ, ignoring case, from COURSE and SURVEY
	 * courses. Unlike getAllMaterials, it keeps tree order and does not sort.
	 */
	public static ArrayList<MeterialUtility> getAllAssessmentMaterials() {
		ArrayList<MeterialUtility> list = new ArrayList<>();
		if (HomeActivity.courseUtilities != null) {
			for (CourseUtility utility : HomeActivity.courseUtilities) {
				if (utility != null && (utility.getCourse_type().equalsIgnoreCase("COURSE") ||utility.getCourse_type().equalsIgnoreCase("SURVEY") ))  {
					for (ModulesUtility modulesUtility : utility.getModulesUtilityArrayList()) {
						if (modulesUtility != null) {
							for (MeterialUtility utility1: modulesUtility.getMeterialUtilityArrayList()) {
								if(!TextUtils.isEmpty(utility1.getMaterial_type()) && (utility1.getMaterial_type().equalsIgnoreCase("QUIZ") || utility1.getMaterial_type().equalsIgnoreCase("MULTIMEDIAQUIZ"))){
									list.add(utility1);
								}
							}
						}
					}
				}
			}
		}
		return list;
	}


	/**
	 * Flattens the module lists of COURSE and SURVEY courses into one new list, in course order.
	 * The module objects are the shared ones.
	 */
	public static ArrayList<ModulesUtility> getAllModules() {
		ArrayList<ModulesUtility> list = new ArrayList<>();
		if (HomeActivity.courseUtilities != null) {
			for (CourseUtility utility : HomeActivity.courseUtilities) {
				if (utility != null && (utility.getCourse_type().equalsIgnoreCase("COURSE") ||utility.getCourse_type().equalsIgnoreCase("SURVEY") ))  {
					list.addAll(utility.getModulesUtilityArrayList());
				}
			}
		}
		return list;
	}

	/**
	 * Returns the first five materials of the descending list from getAllMaterials(false), or all
	 * of them when there are fewer. With 7 materials it returns indices 0 to 4; with 3 it returns
	 * all three. getAllMaterials is called again for each use, and each call builds a fresh list.
	 */
	public static List<MeterialUtility> getRecentFiveAssignedMaterials() {
		if (getAllMaterials(false) != null && getAllMaterials(false).size() >= 5) {
			return getAllMaterials(false).subList(0, 5);
		}
		return getAllMaterials(false);
	}

	/**
	 * Returns the whole material list of the first module that contains this material id. That is
	 * the sibling list a caller steps through for previous/next navigation.
	 */
	public static ArrayList<MeterialUtility> getMaterialsFromModule(String material_id, boolean isMaterialId) {
		ArrayList<MeterialUtility> array = null;
		if (!TextUtils.isEmpty(material_id)) {
			if (HomeActivity.courseUtilities != null) {
				for (CourseUtility utility : HomeActivity.courseUtilities) {
					if (utility != null) {
						for (ModulesUtility modulesUtility : utility.getModulesUtilityArrayList()) {
							if (modulesUtility != null) {
								array = modulesUtility.getMeterialUtilityArrayList();
								if (array != null) {
									for (MeterialUtility meterialUtility : array) {
										if (meterialUtility != null && meterialUtility.getMaterial_id().equals(material_id)) {
											return array;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Replaces the module list of the first shared course whose id matches courseUtility's,
	 * ignoring case, with the given list object.
	 */
	public static ArrayList<MeterialUtility> setModuleListIntoSubCourseList(CourseUtility courseUtility, ArrayList<ModulesUtility> array) {
		ArrayList<MeterialUtility> meterialUtilities = null;
		if (HomeActivity.courseUtilities != null) {
			for (CourseUtility utility : HomeActivity.courseUtilities) {
				if (utility != null) {
					ArrayList<ModulesUtility> modulesUtilityArrayList = utility.getModulesUtilityArrayList();
					if (utility.getCourse_id().equalsIgnoreCase(courseUtility.getCourse_id())) {
						utility.setModulesUtilityArrayList(array);
						break;
					}
				}
			}
		}
		return meterialUtilities;
	}

	/**
	 * Points each course's module list at the module list of its sub-course whose id matches,
	 * ignoring case.
	 */
	public static void setModuleListIntoSubCourseList(CourseUtility courseUtility, String sub_course_id) {
		if (HomeActivity.courseUtilities != null) {
			for (CourseUtility utility : HomeActivity.courseUtilities) {
				if (utility != null) {
					for (SubCourseUtility subCourse : utility.getSubCourseUtilities()) {
						if (subCourse.getSub_course_id().equalsIgnoreCase(sub_course_id)) {
							utility.setModulesUtilityArrayList(subCourse.getModulesUtilityArrayList());
							// This break leaves only the sub-course loop, so the outer loop goes
							// on and updates every course that holds a matching sub-course.
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Index of the material with this exact id in the given list, or -1. This is the position that
	 * showPrevNextButtonStatus and callFlowingCourseMaterial expect.
	 */
	public static int getPositionOfMeterial(String selected_mat_id, ArrayList<MeterialUtility> meterialUtilities) {
		int position = -1;
		if (meterialUtilities != null) {
			for (int i = 0; i < meterialUtilities.size(); i++) {
				MeterialUtility meterial = meterialUtilities.get(i);
				if (meterial.getMaterial_id().equals(selected_mat_id)) {
					position = i;
					break;
				}
			}
		}
		return position;
	}

	/**
	 * Works out visibilities for the material previous/next buttons as {first, second} and shows
	 * the flowing-course bar when the position is known. Example with 4 materials: position 0
	 * gives {GONE, VISIBLE}, position 3 gives {VISIBLE, GONE}, and positions 1 or 2 give both
	 * VISIBLE.
	 */
	public static int[] showPrevNextButtonStatus(Activity mActivity, int position, ArrayList<MeterialUtility> meterialUtilities) {
		// 8 is the value of View.GONE, so both buttons stay hidden unless the checks below pick
		// otherwise.
		int[] arr = {8,8};
		int materialListSize = meterialUtilities.size();
		// A single-material list, flowing mode switched off, or an unknown position (-1) leaves
		// both buttons hidden and the bar untouched.
		if (APIUtility.showFlowingCourse && materialListSize != 1) {
			if(position != -1) {
				RelativeLayout rl_flowing_course = (RelativeLayout) mActivity.findViewById(R.id.rl_flowing_course);
				if (rl_flowing_course != null) {
					rl_flowing_course.setVisibility(View.VISIBLE);
				}
				if (position == 0) {
					arr = new int[]{View.GONE, View.VISIBLE};
				} else if (position == (materialListSize - 1)) {
					arr = new int[]{View.VISIBLE, View.GONE};
				} else {
					arr = new int[]{View.VISIBLE, View.VISIBLE};
				}
			}

		}
		return arr;
	}

	/**
	 * Same idea at module level: position is the module index and mat_position the material index
	 * within it. Middle modules show both buttons and the last module hides the second.
	 */
	public static int[] showPrevNextModuleButtonStatus(Activity mActivity,int mat_position, ArrayList<MeterialUtility> meterialUtilities,int position, ArrayList<ModulesUtility> moduleList) {
		int[] arr = {8,8};
		if (moduleList != null) {
			int moduleListSize = moduleList.size();
			if(APIUtility.showFlowingCourse && moduleListSize != 1) {
				if (position != -1) {
					RelativeLayout rl_module_flowing_course = (RelativeLayout) mActivity.findViewById(R.id.rl_module_flowing_course);
					if(rl_module_flowing_course != null) {
						rl_module_flowing_course.setVisibility(View.VISIBLE);
					}
					// In the first module, the second button appears only once the last material
					// is reached. With 5 materials, mat_position 4 gives {GONE, VISIBLE}, while
					// mat_position 2 gives {GONE, GONE}.
					if (position == 0) {
						if (mat_position == meterialUtilities.size() - 1) {
							arr = new int[]{View.GONE, View.VISIBLE};
						} else {
							arr = new int[]{View.GONE, View.GONE};
						}
					} else if (position == (moduleListSize - 1)) {
						arr = new int[]{View.VISIBLE, View.GONE};
					} else {
						arr = new int[]{View.VISIBLE, View.VISIBLE};
					}
				}
			}
		}
		return arr;
	}

	/**
	 * Applies one of the values from the status methods to a button; anything other than VISIBLE,
	 * GONE or INVISIBLE hides it.
	 */
	public static void setVisibilityOfButton(int visibility, Button imagButton){
		switch (visibility) {
			case View.VISIBLE:
				imagButton.setVisibility(View.VISIBLE);
				break;
			case View.GONE:
				imagButton.setVisibility(View.GONE);
				break;
			case View.INVISIBLE:
				imagButton.setVisibility(View.INVISIBLE);
				break;
			default:
				imagButton.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Opens the neighbour of the material at position: position+1 for next, position-1 for
	 * previous. It records the selection through the analytics manager, then hands the material to
	 * MaterialOpenController. Any exception inside the try is printed and nothing is opened.
	 */
	public static void callFlowingCourseMaterial(Context context, ArrayList<MeterialUtility> meterialUtilities, int position, boolean isNextClick) {
		MixPanelManager mixPanelManager = APIUtility.getMixPanelManager(context);
		DataBase mDataBase = DataBase.getInstance(context);
		int nextPos = position;
		if (isNextClick) {
			nextPos = position+1;
		} else {
			nextPos = position-1;
		}
		try {
			if (meterialUtilities != null && meterialUtilities.size() >= nextPos) {
				MeterialUtility meterialUtility = meterialUtilities.get(nextPos);
				if (meterialUtility != null) {
					// The cast needs an Activity context; any other context throws
					// ClassCastException, which the catch below swallows.
					mixPanelManager.selectmaterial((Activity) context, WebServices.mLoginUtility.getEmail(), meterialUtility.getCourse_name(), meterialUtility.getTitle(), meterialUtility.getMaterial_type(), true);
					MaterialOpenController controller = new MaterialOpenController(context, mixPanelManager, mDataBase);
					controller.openMaterial(meterialUtility, true, true, false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Moves from the current material's module to the next or previous module of the course that
	 * owns it. It resolves the module list, finds the current index, steps it by one, logs the
	 * choice and delegates to openNextModuleController, which may open a new screen.
	 */
	private static void callFlowingCourseModuleMainLogic(Context context, MeterialUtility current,boolean isNextClick){
		MixPanelManager mixPanelManager = APIUtility.getMixPanelManager(context);

		// Uses the first course owning this module id, so with repeated module ids the list may
		// come from an earlier course.
		ArrayList<ModulesUtility> moduleList = getModuleListFromModuleId(current.getModule_id());

		int    position = -1;
		if (moduleList != null && moduleList.size() > 0) {
			position = getModulePositionFromModuleList(moduleList, current.getModule_id());
		}

		int nextModulePos = -1;
		if (isNextClick) {
			nextModulePos = position+1;
		} else {
			nextModulePos = position-1;
		}
		try {

			if (moduleList != null && moduleList.size() >= nextModulePos) {

				ModulesUtility nextModule = moduleList.get(nextModulePos);
				if (nextModule != null) {
					mixPanelManager.selectmaterial((Activity) context, WebServices.mLoginUtility.getEmail(), nextModule.getCourse_name(), nextModule.getModule_name(), "", true);
					// Passes the target course's index and the current module, so the gate in
					// openNextModuleController can check whether the current module is finished.
					openNextModuleController((Activity) context, getCoursePosition(nextModule.getCourse_id()), nextModule, moduleList.get(position));

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Public entry point for module navigation; all the work happens in
	 * callFlowingCourseModuleMainLogic.
	 */
	public static void callFlowingCourseModule(Context context, MeterialUtility current,boolean isNextClick){
		callFlowingCourseModuleMainLogic(context, current, isNextClick);
	}




	/**
	 * Returns true when the module is flagged is_incremented "Yes", ignoring case, and is not
	 * completed. A true result blocks moving past that module.
	 */
	private static boolean checkMandatoryModuleByLastMaterial(ModulesUtility moduleUtility){
		boolean isCritical =false;
		if(!TextUtils.isEmpty(moduleUtility.getIs_incremented()) && moduleUtility.getIs_incremented().equalsIgnoreCase("Yes") && !moduleUtility.isCompleted() ){
			isCritical = true;
		}
		return isCritical;
	}

	/**
	 * Opens StartModuleFlowingCourse for next_module and finishes the current activity. When
	 * next_module is flagged is_incremented, moving on also needs a non-null last_module that is
	 * not an unfinished incremented module. Otherwise a dialog asks the user to finish first, or
	 * nothing happens when last_module is null.
	 */
	private static void openNextModuleController(Context context,int course_pos,ModulesUtility next_module,ModulesUtility last_module) {
		if (!TextUtils.isEmpty(next_module.getIs_incremented()) && next_module.getIs_incremented().equalsIgnoreCase("yes")) {

			if(last_module != null) {
				if(checkMandatoryModuleByLastMaterial(last_module)){
					DialogUtils.showDialog(context,context.getString(R.string.please_complete_module_in_flowing_course));
				} else {
					Intent intent = new Intent(context, StartModuleFlowingCourse.class);
					intent.putExtra("position", course_pos);
					intent.putExtra("mod_id", next_module.getModule_id());
					intent.putExtra("is_link", false);
					// Putting both module objects as extras means ModulesUtility is Serializable
					// or Parcelable, since only those putExtra overloads accept an object of that
					// kind.
					intent.putExtra("next_module",next_module);
					intent.putExtra("last_module",last_module);
					// The new screen starts before this one finishes, so the user cannot go back
					// to the module just left.
					context.startActivity(intent);
					((Activity) context).finish();
				}
			}
		} else {
			Intent intent = new Intent(context, StartModuleFlowingCourse.class);
			intent.putExtra("position", course_pos);
			intent.putExtra("mod_id", next_module.getModule_id());
			intent.putExtra("is_link", false);
			intent.putExtra("next_module",next_module);
			intent.putExtra("last_module",last_module);
			context.startActivity(intent);
			((Activity) context).finish();
		}
	}


	/**
	 * Looks up the material by id across all courses and opens it, passing isNext through to the
	 * controller. An unknown id opens nothing.
	 */
	public static void openMaterial(Context context,String material_id,boolean isNext) {
		MixPanelManager mixPanelManager = APIUtility.getMixPanelManager(context);
		DataBase mDataBase = DataBase.getInstance(context);
		MeterialUtility meterialUtility = FlowingCourseUtils.getMaterialFromCourse(material_id);
		mDataBase = DataBase.getInstance(context);
		if (meterialUtility != null) {
			MaterialOpenController controller = new MaterialOpenController(context, mixPanelManager, mDataBase);
			controller.openMaterial(meterialUtility, true, isNext, false);
		}
	}


	/**
	 * Opens an already resolved material with the same controller flags callFlowingCourseMaterial
	 * uses; a null material is ignored.
	 */
	public static void openMaterial(Context context,MeterialUtility meterialUtility) {
		MixPanelManager mixPanelManager = APIUtility.getMixPanelManager(context);
		DataBase mDataBase = DataBase.getInstance(context);

		if (meterialUtility != null) {
			MaterialOpenController controller = new MaterialOpenController(context, mixPanelManager, mDataBase);
			controller.openMaterial(meterialUtility, true, true, false);
		}
	}



	/**
	 * Linear search over every course, module and material that returns the first material with
	 * this exact id, or null. HomeActivity.courseUtilities must be non-null, because its size is
	 * read before any check.
	 */
	public static MeterialUtility getMaterialFromCourse(String material_id) {
		int courseSize = HomeActivity.courseUtilities.size();
		for(int i =0; i< courseSize ; i++){
			CourseUtility courseUtility = HomeActivity.courseUtilities.get(i);
			if(courseUtility != null &&  courseUtility.getModulesUtilityArrayList() != null){
				int moduleSize = courseUtility.getModulesUtilityArrayList().size();
				for(int j =0; j< moduleSize ; j++){
					ModulesUtility moduleUtility = courseUtility.getModulesUtilityArrayList().get(j);
					if(moduleUtility != null && moduleUtility.getMeterialUtilityArrayList() != null){
						ArrayList<MeterialUtility> meterialUtilities = moduleUtility.getMeterialUtilityArrayList();
						int meterialSize = meterialUtilities.size();
						for(int k =0; k< meterialSize ; k++){
							MeterialUtility utility = meterialUtilities.get(k);
							if(utility.getMaterial_id().equals(material_id)){
								return utility;
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Finds the first module whose id matches, ignoring case, skipping modules that have no
	 * material list. It writes the module's index within its course into module_pos before
	 * returning it.
	 */
	public static ModulesUtility getModuleFromCourse(String module_id) {
		int courseSize = HomeActivity.courseUtilities.size();
		for(int i =0; i< courseSize ; i++){
			CourseUtility courseUtility = HomeActivity.courseUtilities.get(i);
			if(courseUtility != null &&  courseUtility.getModulesUtilityArrayList() != null){
				int moduleSize = courseUtility.getModulesUtilityArrayList().size();
				for(int j =0; j< moduleSize ; j++){
					ModulesUtility utility = courseUtility.getModulesUtilityArrayList().get(j);
					if(utility != null && utility.getMeterialUtilityArrayList() != null){
					   if(utility.getModule_id().equalsIgnoreCase(module_id)){
						   // This stores the index on the shared module object, so module_pos
						   // keeps the value from the last lookup.
						   utility.setModule_pos(j);
						   return utility;
					   }
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the module list of the course owning this module id, or null when no course has it.
	 */
	public static ArrayList<ModulesUtility> getModuleListFromModuleId(String module_id) {
		CourseUtility courseUtility = FlowingCourseUtils.getCourseFromModuleId(module_id);
		if(courseUtility != null){
			return courseUtility.getModulesUtilityArrayList();
		}
		return null;
	}


	/**
	 * Marks the module whose name matches moduleName, ignoring case, as selected and gives it the
	 * new materials, setting every other module unselected. It keeps the existing order in a fresh
	 * list assigned back to the course at course_pos.
	 */
	public static CourseUtility setNewCourseData(CourseUtility courseUtility, String moduleName, ArrayList<MeterialUtility> meterialUtilities) {
		CourseUtility utility = null;
		ArrayList<ModulesUtility> moduleList = new ArrayList<>();
		if (HomeActivity.courseUtilities != null && courseUtility != null) {
			ArrayList<CourseUtility> tempList = HomeActivity.courseUtilities;
			// As in setAllModuleInfo, course_pos must be a valid index into the shared list.
			utility = tempList.get(courseUtility.getCourse_pos());
			if (utility != null) {
				if (utility.getModulesUtilityArrayList() != null) {
					for (ModulesUtility modulesUtility: utility.getModulesUtilityArrayList()) {
						// More than one module can share a name, and each one that matches gets
						// the same material list and is selected.
						if(modulesUtility.getModule_name().equalsIgnoreCase(moduleName)){
							modulesUtility.setMeterialUtilityArrayList(meterialUtilities);

							if (meterialUtilities != null
									&& meterialUtilities.size() > 0
									) {
								// Course and module ids come from the first material, so the
								// module takes on the ids that material carries.
								modulesUtility.setCourse_id(meterialUtilities.get(0).getCourse_id());
								modulesUtility.setModule_id(meterialUtilities.get(0).getModule_id());
							}
							modulesUtility.setSelected(true);
						} else {
							modulesUtility.setSelected(false);
						}
						moduleList.add(modulesUtility);
					}
				}
				utility.setModulesUtilityArrayList(moduleList);
			}
		}
		return utility;
	}

	/**
	 * Asks the server for assigned course certificate data with the session, user, device and
	 * organization parameters, showing a progress dialog meanwhile. With no network it returns at
	 * once and shows no dialog.
	 */
	public static void getAllAssessmentCertificate(final Context mContext, final WebServices webServices) {
		if (WebServices.isNetworkAvailable(mContext)) {
			final ProgressDialog pdialog = ProgressDialogUtils.showProgressDialog("Please wait", mContext);
			// creating list of parameters
			ArrayList<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			paramsList.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
			paramsList.add(new BasicNameValuePair("device_type", "Android"));
			paramsList.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
			paramsList.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
			paramsList.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
			paramsList.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
			paramsList.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
			// GenericApiCall reports back through this listener; in every path shown, each outcome
			// ends by dismissing the dialog opened above.
			GenericApiCall apiCall = new GenericApiCall(mContext, APIUtility.AssignCourseCertificate, paramsList, new BaseApiCall.OnApiCallCompleteListener() {
				@Override
				public void onSuccess(Object response) {
					// The response is treated as a String; whichever way the isValid check goes,
					// only the dialog is dismissed.
					if (webServices.isValid(((String)response).toString())) {
						pdialog.dismiss();
					} else {
						pdialog.dismiss();
					}
				}

				@Override
				public void onError(ErrorModel errorModel) {
					// On failure the server's error description is shown as a long toast before
					// the dialog is dismissed.
					Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_LONG).show();
					pdialog.dismiss();
				}
			});
			apiCall.execute();
		}
	}


}
