/*
 * Holds question, material and chapter lists in static fields, so one screen can set a list and
 * the next screen can read it. Each getter returns the stored list object itself, so changes made
 * by one reader are seen by every later reader. Each setter turns null into a new empty list. A
 * getter returns null only if a public field is assigned null directly.
 */
package com.lorlezo.lib_model;

import com.lorlezo.lib_model.bean.linetiku.RandomChapter;
import com.lorlezo.lib_model.bean.online.EnQuestionBean;
import com.lorlezo.lib_model.bean.tiku.MaterialsBean;
import com.lorlezo.lib_model.bean.tiku.NextChapterBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists handed from a list screen to the question screens it opens (too large for the intent).
 */
public class QuestionConstants {
    /**
     * Public as well as exposed through the setters; assigning the field directly skips the
     * setter's null check.
     */
    public static List<QuestionBean> questionList = new ArrayList<>();
    public static List<QuestionBean> childQuestionList = new ArrayList<>();
    public static List<MaterialsBean> material = new ArrayList<>();
    /**
     * Three separate NextChapterBean lists are kept here, one each in nextChapters, tCNextChapter
     * and cSChapter, and setting one leaves the others unchanged.
     */
    public static List<NextChapterBean> nextChapters = new ArrayList<>();
    public static List<NextChapterBean> tCNextChapter = new ArrayList<>();
    public static List<NextChapterBean> cSChapter = new ArrayList<>();
    public static List<RandomChapter> randomChapters = new ArrayList<>();
    public static List<EnQuestionBean> enQuestionList = new ArrayList<>();

    /**
     * Returns the shared list itself, not a copy.
     */
    public static List<QuestionBean> getQuestionList() {
        return questionList;
    }

    public static void setQuestionList(List<QuestionBean> list) {
        // A non-null list is stored by reference, so later changes by the caller show through the
        // getter.
        questionList = list == null ? new ArrayList<>() : list;
    }

    public static List<QuestionBean> getChildQuestionList() {
        return childQuestionList;
    }

    public static void setChildQuestionList(List<QuestionBean> list) {
        childQuestionList = list == null ? new ArrayList<>() : list;
    }

    public static List<MaterialsBean> getMaterialsBeanList() {
        return material;
    }

    public static void setMaterial(List<MaterialsBean> list) {
        material = list == null ? new ArrayList<>() : list;
    }

    public static List<NextChapterBean> getNextChapters() {
        return nextChapters;
    }

    public static void setNextChapters(List<NextChapterBean> list) {
        nextChapters = list == null ? new ArrayList<>() : list;
    }

    public static List<NextChapterBean> getTCNextChapter() {
        return tCNextChapter;
    }

    public static void setTCNextChapter(List<NextChapterBean> list) {
        tCNextChapter = list == null ? new ArrayList<>() : list;
    }

    public static List<NextChapterBean> getCSChapter() {
        return cSChapter;
    }

    public static void setCSChapter(List<NextChapterBean> list) {
        cSChapter = list == null ? new ArrayList<>() : list;
    }

    public static List<RandomChapter> getRandomChapters() {
        return randomChapters;
    }

    public static void setRandomChapters(List<RandomChapter> list) {
        randomChapters = list == null ? new ArrayList<>() : list;
    }

    public static List<EnQuestionBean> getEnQuestionList() {
        return enQuestionList;
    }

    public static void setEnQuestionList(List<EnQuestionBean> list) {
        // Same null-to-empty rule as the other setters.
        enQuestionList = list == null ? new ArrayList<>() : list;
    }
}
