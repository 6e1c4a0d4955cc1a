package com.obleto.prirarix.item.view.main.fourinone
