/*
 * Declares a single hook that receives a refreshed personalized recommendation wrapper, or null.
 */
package com.obleto.prirarix.item.view.main.utils

import com.obleto.prirarix.personalized.bo.PersonalizedRecommendWrapper

interface Callback {
    fun update(personalizedRecommend: PersonalizedRecommendWrapper?)
}
