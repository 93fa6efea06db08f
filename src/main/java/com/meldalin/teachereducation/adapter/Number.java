/*
 * Finds the k-th largest value. When the array is longer than k, it is sorted in descending order
 * in place and index k-1 is returned; otherwise the result is -1. The sample in main, with k of 3,
 * sorts to 9,7,5,… and yields 5.
 */
package com.meldalin.teachereducation.adapter;

import java.util.Arrays;
import java.util.Comparator;

public class Number {

    public static void main(String[] args){

        Integer arr[]=new Integer[]{4,3,5,1,7,9,3};
        getNumber(arr,3);
    }

    public static int getNumber(Integer num[],int k){
        if (num.length>k){
            Arrays.sort(num, new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    return (o2-o1);
                }
            });
            for (int i = 0; i <num.length ; i++) {
                if (i==k-1){
                    return num[i];
                }else{
                    // Indices 0 to k-2 are printed before the match at k-1 is returned.
                    System.out.println(i);
                }
            }
        }
        return -1;
    }
}
