entity("obstacle", 
